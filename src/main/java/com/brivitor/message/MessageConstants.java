/*
 * The class body is empty and declares no constants.
 */
package com.brivitor.message;

public class MessageConstants {
}
