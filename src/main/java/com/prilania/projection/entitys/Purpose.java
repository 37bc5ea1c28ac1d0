/*
 * Tells the device screen why it was opened; sent as a Serializable intent extra.
 */
package com.prilania.projection.entitys;

public enum Purpose {
    CHOOSE_DEVICE
}
