// Stand-in for the payment SDK's token holder (com.sdk.globals.payment, not served):
// the token is the local user's session id, "" when signed out.
package app.audio.util;

import com.sdk.globals.payment.bean.UserInfo;

public class TokenManager {

    private static final TokenManager instance = new TokenManager();

    public static TokenManager getInstance() {
        return instance;
    }

    public String getToken() {
        UserInfo info = UserManager.getSession();
        return info == null ? "" : info.getUserId();
    }
}
