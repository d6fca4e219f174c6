package com.syverex.SmoreApp.helpers;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.database.DataSnapshot;

public interface RtdDataSnapshotCallback {
  void success(@Nullable DataSnapshot dataSnapshot);

  void failure(@NonNull String message, @NonNull String exceptionName);
}
