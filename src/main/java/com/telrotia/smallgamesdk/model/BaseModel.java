/*
 * Empty base type whose only trait is being Serializable.
 */
package com.telrotia.smallgamesdk.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
