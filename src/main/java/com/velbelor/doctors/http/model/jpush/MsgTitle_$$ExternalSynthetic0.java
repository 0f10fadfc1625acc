/*
 * An empty public class in the push model package, with no members.
 */
package com.velbelor.doctors.http.model.jpush;

public class MsgTitle_$$ExternalSynthetic0 {
}
