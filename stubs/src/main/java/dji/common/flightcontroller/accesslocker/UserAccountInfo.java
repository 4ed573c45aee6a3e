// Stand-in for the aircraft SDK: the account name and password of the aircraft's access locker.
package dji.common.flightcontroller.accesslocker;

public class UserAccountInfo {
    private final String userName;
    private final String password;

    public UserAccountInfo(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
