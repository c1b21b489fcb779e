/*
 * Serializable holder for one setting, maxBird, so it can be put in a Bundle or written with Java
 * serialization.
 */
package com.valbenex.common;

import java.io.Serializable;

public class Config implements Serializable{

    public int maxBird;
}
