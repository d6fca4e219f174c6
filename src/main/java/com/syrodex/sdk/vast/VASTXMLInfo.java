/*
 * Empty abstract base type marked Serializable; it declares no members, so subclasses hold all
 * state.
 */
package com.syrodex.sdk.vast;

import java.io.Serializable;

public abstract class VASTXMLInfo implements Serializable {

}
