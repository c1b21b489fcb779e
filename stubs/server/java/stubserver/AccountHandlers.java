// Stand-in for the app's backend (which can't be had): accounts: login (account or phone + the
// password as the app transforms it, compared as stored), third-party check (code 1000 = not bound
// yet), SMS codes (printed as "SMS code for <phone>: <code>" and readable at /debug/sms?phone=),
// register, password reset and change, logout.
package stubserver;

import java.util.Iterator;
import java.util.Map;

import static stubserver.Req.map;

public class AccountHandlers {

    static void register(StubServer s) {
        String u = "user/index.php";
        s.on(u, "login", AccountHandlers::login);
        s.on(u, "checkUser", AccountHandlers::checkUser);
        s.on(u, "sendSms", AccountHandlers::sendSms);
        s.on(u, "register", AccountHandlers::register);
        s.on(u, "modifyPassword", AccountHandlers::resetPassword);
        s.on("my/change_password", null, AccountHandlers::changePassword);
        s.on("user/logout", null, r -> {
            if (r.token != null) r.st.sessions.remove(r.token);
            return Req.hint("已退出登录");
        });
    }

    /** LoginResponse {showMessage, userInfo {uid, token}} with a new session. */
    static Map<String, Object> loggedIn(State st, State.User u, String msg) {
        return map("showMessage", msg, "userInfo", map("uid", u.uid, "token", st.newSession(u.uid)));
    }

    static Object login(Req r) throws ApiError {
        String name = r.need("userName", "账号");
        String pwd = r.need("password", "密码");
        State.User u = r.st.userByLogin(name);
        if (u == null || u.password == null || !u.password.equalsIgnoreCase(pwd)) throw ApiError.fail("账号或密码错误");
        return loggedIn(r.st, u, "登录成功");
    }

    static State.User byThird(State st, String openid, int type, String unionid) {
        for (State.User u : st.users.values()) {
            for (State.Third t : u.thirds) {
                if ((openid != null && openid.equals(t.openid) && t.type == type) || (unionid != null && unionid.equals(t.unionid))) return u;
            }
        }
        return null;
    }

    static Object checkUser(Req r) throws ApiError {
        String openid = r.need("openid", "openid");
        State.User u = byThird(r.st, openid, r.integer("type", 0), r.str("unionid"));
        if (u == null) throw new ApiError(ApiError.THIRD_NOT_BOUND, "该第三方账号尚未绑定手机号，请先验证手机号");
        return loggedIn(r.st, u, "登录成功");
    }

    static String phone(Req r) throws ApiError {
        String m = r.need("mobile", "手机号");
        if (!m.matches("1\\d{10}")) throw ApiError.fail("手机号格式不正确");
        return m;
    }

    /** isRegister 1: new phone only; 0: any phone (third-party verify); absent: registered phone (reset). */
    static Object sendSms(Req r) throws ApiError {
        String m = phone(r);
        String isRegister = r.str("isRegister");
        State.User u = r.st.userByMobile(m);
        if ("1".equals(isRegister) && u != null) throw ApiError.fail("该手机号已注册，请直接登录");
        if (isRegister == null && u == null) throw ApiError.fail("该手机号尚未注册");
        r.st.newSmsCode(m);
        return Req.hint("验证码已发送");
    }

    static Object register(Req r) throws ApiError {
        State st = r.st;
        String m = phone(r);
        String code = r.need("vCode", "验证码");
        String openid = r.str("openid");
        State.User existing = st.userByMobile(m);
        String pwd = r.str("password");
        if (openid == null) {
            if (existing != null) throw ApiError.fail("该手机号已注册，请直接登录");
            if (pwd == null) throw ApiError.fail("请设置密码");
        }
        if (!st.useSmsCode(m, code)) throw ApiError.fail("验证码错误或已失效");
        State.User u = existing;
        if (u == null) {
            u = new State.User();
            u.uid = st.newId();
            u.mobile = m;
            u.password = pwd;
            String nick = r.str("nickName") != null ? r.str("nickName") : r.str("userName");
            u.username = nick != null ? nick : "鸟友" + m.substring(7);
            u.head = r.str("tpHead") != null ? r.str("tpHead") : "files/avatar1.png";
            u.sign = "";
            u.gender = "保密";
            u.title = "观鸟新手";
            u.honor = "新人";
            u.group = "Lv1";
            u.level = 1;
            u.time = System.currentTimeMillis() / 1000L;
            st.users.put(u.uid, u);
        }
        if (openid != null && byThird(st, openid, r.integer("type", 0), r.str("unionid")) == null) {
            State.Third t = new State.Third();
            t.openid = openid;
            t.type = r.integer("type", 0);
            t.unionid = r.str("unionid");
            u.thirds.add(t);
        }
        return loggedIn(st, u, existing != null ? "绑定成功" : "注册成功");
    }

    static Object resetPassword(Req r) throws ApiError {
        String m = phone(r);
        String p1 = r.need("password1", "新密码"), p2 = r.need("password2", "确认密码");
        if (!p1.equals(p2)) throw ApiError.fail("两次输入的密码不一致");
        State.User u = r.st.userByMobile(m);
        if (u == null) throw ApiError.fail("该手机号尚未注册");
        if (!r.st.useSmsCode(m, r.need("vCode", "验证码"))) throw ApiError.fail("验证码错误或已失效");
        u.password = p1;
        dropSessions(r.st, u.uid);
        return Req.hint("密码找回成功，请重新登录");
    }

    static Object changePassword(Req r) throws ApiError {
        State.User me = r.me();
        String old = r.need("oldPassword", "原密码"), nw = r.need("newPassword", "新密码");
        if (me.password == null || !me.password.equalsIgnoreCase(old)) throw ApiError.fail("原密码错误");
        me.password = nw;
        return Req.hint("密码修改成功");
    }

    static void dropSessions(State st, String uid) {
        for (Iterator<Map.Entry<String, String>> it = st.sessions.entrySet().iterator(); it.hasNext(); ) {
            if (it.next().getValue().equals(uid)) it.remove();
        }
    }
}
