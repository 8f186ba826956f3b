/*
 * Declares an empty class with no fields or methods, only the default constructor.
 */
package com.garnorio.safeme_serverless_android.models;

public class Progress {
}
