// Stand-in for the aircraft SDK: the flight controller's access locker, keeping the user account and lock state in memory.
package dji.sdk.flightcontroller;

import dji.common.error.DJIError;
import dji.common.flightcontroller.accesslocker.UserAccountInfo;
import dji.keysdk.FlightControllerKey;
import dji.keysdk.KeyManager;

/**
 * Answers the access-locker actions at once from an account held in memory, unlike the SDK, which
 * keeps it on the aircraft; check compares only the password.
 */
public class AccessLocker {
    private UserAccountInfo account;
    private boolean locked;

    /** Stand-in: answers the access-locker actions sent through the key manager. */
    public void attachTo(KeyManager keyManager) {
        keyManager.setActionHandler(FlightControllerKey.createAccessLockerKey("SetUpUser"), new KeyManager.ActionHandler() {
            @Override
            public DJIError perform(Object... arguments) {
                if (account != null) {
                    return new DJIError("A user account is already set up");
                }
                account = (UserAccountInfo) arguments[0];
                return null;
            }
        });
        keyManager.setActionHandler(FlightControllerKey.createAccessLockerKey("login"), new KeyManager.ActionHandler() {
            @Override
            public DJIError perform(Object... arguments) {
                DJIError error = check((UserAccountInfo) arguments[0]);
                if (error == null) {
                    locked = false;
                }
                return error;
            }
        });
        keyManager.setActionHandler(FlightControllerKey.createAccessLockerKey("resetUserAccount"), new KeyManager.ActionHandler() {
            @Override
            public DJIError perform(Object... arguments) {
                DJIError error = check((UserAccountInfo) arguments[0]);
                if (error == null) {
                    account = null;
                    locked = false;
                }
                return error;
            }
        });
        keyManager.setActionHandler(FlightControllerKey.createAccessLockerKey("modifyUserAccount"), new KeyManager.ActionHandler() {
            @Override
            public DJIError perform(Object... arguments) {
                DJIError error = check((UserAccountInfo) arguments[0]);
                if (error == null) {
                    account = (UserAccountInfo) arguments[1];
                }
                return error;
            }
        });
        keyManager.setActionHandler(FlightControllerKey.createAccessLockerKey("Format"), new KeyManager.ActionHandler() {
            @Override
            public DJIError perform(Object... arguments) {
                account = null;
                locked = false;
                return null;
            }
        });
    }

    private DJIError check(UserAccountInfo info) {
        if (account == null) {
            return new DJIError("No user account is set up");
        }
        if (!account.getPassword().equals(info.getPassword())) {
            return new DJIError("Wrong password");
        }
        return null;
    }

    /** Stand-in: the account set up on the aircraft, or null. */
    public UserAccountInfo getAccount() {
        return account;
    }

    /** Stand-in: sets the account the aircraft keeps (null = none); an aircraft with an account starts locked. */
    public void setAccount(UserAccountInfo account) {
        this.account = account;
        locked = account != null;
    }

    public boolean isLocked() {
        return locked;
    }
}
