/*
 * Callback pair for a database snapshot read: the snapshot on success, or a message and exception
 * name.
 */
package com.syverex.SmoreApp.helpers;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;

public interface RtdDataSnapshotCallback {
  void success(@NonNull DataSnapshot dataSnapshot);

  void failure(@NonNull String message, @NonNull String exceptionName);
}
