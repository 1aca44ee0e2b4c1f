/*
 * The class is empty and declares no fields or methods.
 */
package com.brivitor.message.component;

public class MessageComponentConfig {
}
