// Stand-in for the User Messaging Platform (UMP) class com.google.android.ump.FormError.
package com.google.android.ump;

public class FormError {
}
