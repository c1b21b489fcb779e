// Stand-in for the app's backend (which can't be had): notifications and private letters: unread
// counts (user/index.php?cmd=messageInfo), a category's list (user/message.php; reading 100-400
// marks them read), sending a letter (user/sendMessage.php) and a conversation (chatList; reading
// it marks the other side's letters read).
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Req.map;

public class MessageHandlers {

    static void register(StubServer s) {
        s.on("user/index.php", "messageInfo", MessageHandlers::counts);
        s.on("user/message.php", null, MessageHandlers::list);
        s.on("user/sendMessage.php", null, MessageHandlers::send);
        s.on("user/index.php", "chatList", MessageHandlers::chat);
    }

    static Object counts(Req r) throws ApiError {
        State.User me = r.me();
        int[] n = new int[5];
        for (State.Message m : r.st.messages) {
            if (!m.to.equals(me.uid) || m.read) continue;
            int i = m.type / 100 - 1;
            if (i >= 0 && i < 4) n[i]++;
        }
        for (State.Chat c : r.st.chats) if (c.to.equals(me.uid) && !c.read) n[4]++;
        int all = n[0] + n[1] + n[2] + n[3] + n[4];
        return map("sysNum", String.valueOf(n[0]), "commentNum", String.valueOf(n[1]), "followNum", String.valueOf(n[2]),
                "upNum", String.valueOf(n[3]), "mailNum", String.valueOf(n[4]), "allNum", String.valueOf(all));
    }

    static Map<String, Object> row(State st, String fromUid, String content, long time, String tid) {
        State.User u = st.users.get(fromUid);
        return map("messageUid", fromUid, "messageUsername", u != null ? u.username : "系统消息", "messageContent", content,
                "dateline", time, "head", u != null ? st.url(u.head) : st.url("files/avatar3.png"), "tid", tid);
    }

    /** MessageInfo list of one type; 500 = one row per conversation (latest letter). */
    static Object list(Req r) throws ApiError {
        State st = r.st;
        State.User me = r.me();
        int type = r.integer("type", 100);
        List<Map<String, Object>> out = new ArrayList<>();
        if (type == 500) {
            Map<String, State.Chat> latest = new LinkedHashMap<>();
            for (State.Chat c : st.chats) {
                if (!c.to.equals(me.uid) && !c.from.equals(me.uid)) continue;
                String other = c.from.equals(me.uid) ? c.to : c.from;
                State.Chat seen = latest.get(other);
                if (seen == null || c.time > seen.time || (c.time == seen.time && State.num(c.id) > State.num(seen.id))) latest.put(other, c);
            }
            List<Map.Entry<String, State.Chat>> es = new ArrayList<>(latest.entrySet());
            es.sort((a, b) -> Long.compare(b.getValue().time, a.getValue().time));
            for (Map.Entry<String, State.Chat> e : es) out.add(row(st, e.getKey(), e.getValue().content, e.getValue().time, null));
            return r.page(out);
        }
        List<State.Message> mine = new ArrayList<>();
        for (State.Message m : st.messages) if (m.to.equals(me.uid) && m.type == type) mine.add(m);
        mine.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : Long.compare(State.num(b.id), State.num(a.id)));
        for (State.Message m : r.page(mine)) {
            out.add(row(st, m.from, m.content, m.time, m.tid));
            m.read = true;
        }
        return out;
    }

    static Object send(Req r) throws ApiError {
        State st = r.st;
        State.User me = r.me();
        String to = r.need("taid", "收信人");
        if (!st.users.containsKey(to)) throw ApiError.notFound("用户不存在");
        if (to.equals(me.uid)) throw ApiError.fail("不能给自己发私信");
        String text = r.str("message");
        if (text == null) throw ApiError.fail("请输入私信内容");
        if (text.length() > 500) throw ApiError.fail("私信不能超过500字");
        State.Chat c = new State.Chat();
        c.id = st.newId();
        c.from = me.uid;
        c.to = to;
        c.content = text;
        c.time = System.currentTimeMillis() / 1000L;
        st.chats.add(c);
        return Req.hint("发送成功");
    }

    /** ChatInfo list, newest first (the app reverses it): type 1 = sent by me, 0 = by the other. */
    static Object chat(Req r) throws ApiError {
        State st = r.st;
        State.User me = r.me();
        String other = r.need("taid", "用户");
        State.User u = st.users.get(other);
        if (u == null) throw ApiError.notFound("用户不存在");
        List<State.Chat> cs = new ArrayList<>();
        for (State.Chat c : st.chats) {
            if ((c.from.equals(me.uid) && c.to.equals(other)) || (c.from.equals(other) && c.to.equals(me.uid))) cs.add(c);
        }
        cs.sort((a, b) -> a.time != b.time ? Long.compare(b.time, a.time) : Long.compare(State.num(b.id), State.num(a.id)));
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.Chat c : cs) {
            boolean mine = c.from.equals(me.uid);
            out.add(map("type", mine ? 1 : 0, "head", st.url(mine ? me.head : u.head), "content", c.content, "dateline", c.time));
            if (!mine) c.read = true;
        }
        return out;
    }
}
