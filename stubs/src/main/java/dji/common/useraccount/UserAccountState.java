// Stand-in for the aircraft SDK: user account states.
package dji.common.useraccount;

public enum UserAccountState {
}
