// Part of the backend stand-in (see BackendServer): endpoints of chat between user and lawyer.
package stub.backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class ChatApi {
    /** Characters of a chat message charged as one unit of the lawyer's fee. */
    static final int CHARS_PER_UNIT = 100;
    /** Compared against by Chatp2pActivity, which then opens the recharge dialog. */
    static final String SHORT_BALANCE = "余额不足";

    private final BackendServer s;

    ChatApi(BackendServer s) {
        this.s = s;
        s.routes.put("im/api/genTalkRoom", this::genTalkRoom);
        s.routes.put("im/api/limitTalkMsg", this::limitTalkMsg);
        s.routes.put("user/api/getOtherUserInfo", this::otherUserInfo);
    }

    /**
     * Headers answerUserId (the other side) and isLawyer (1: the caller is the user, 2: the lawyer).
     * The room of a user and a lawyer is the same whichever side asks.
     */
    BackendServer.Reply genTalkRoom(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        Integer other = BackendServer.intOrNull(req.headers.get("answeruserid"));
        if (other == null) return s.refuse("对方不存在");
        boolean lawyer = "2".equals(req.headers.get("islawyer"));
        int userId = lawyer ? other : a.id;
        int lawyerId = lawyer ? a.id : other;
        return s.ok(BackendServer.obj("roomId", "chat_" + userId + "_" + lawyerId));
    }

    /**
     * Headers msgLength and lawyerId: the caller pays the lawyer's fee once for every started
     * CHARS_PER_UNIT characters; the lawyer's wallet gets it, and the chat's consultation record
     * (one per user and lawyer) adds it up. Refused when the balance is short.
     */
    BackendServer.Reply limitTalkMsg(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        Integer lawyerId = BackendServer.intOrNull(req.headers.get("lawyerid"));
        Store.Lawyer l = lawyerId == null ? null
                : s.store.lawyers.stream().filter(x -> x.id == lawyerId).findFirst().orElse(null);
        if (l == null) return s.refuse("律师不存在");
        Integer length = BackendServer.intOrNull(req.headers.get("msglength"));
        if (length == null || length <= 0) return s.refuse("消息不能为空");
        int units = (length + CHARS_PER_UNIT - 1) / CHARS_PER_UNIT;
        BigDecimal cost = BigDecimal.valueOf(l.pricePerMinute).multiply(BigDecimal.valueOf(units));
        synchronized (s.store) {
            BigDecimal balance = BigDecimal.valueOf(a.userWallet);
            if (balance.compareTo(cost) < 0) return s.refuse(SHORT_BALANCE);
            a.userWallet = balance.subtract(cost).setScale(2, RoundingMode.HALF_UP).doubleValue();
            for (Store.Account owner : s.store.accounts) {
                if (owner.id == l.id) {
                    owner.lawyerWallet = BigDecimal.valueOf(owner.lawyerWallet).add(cost).setScale(2, RoundingMode.HALF_UP).doubleValue();
                }
            }
            Store.Consultation chat = s.store.consultations.stream()
                    .filter(c -> "chat".equals(c.type) && c.userId == a.id && c.lawyerId == l.id)
                    .findFirst().orElse(null);
            if (chat == null) {
                chat = new Store.Consultation();
                chat.id = s.store.consultations.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                chat.userId = a.id;
                chat.lawyerId = l.id;
                chat.type = "chat";
                chat.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
                s.store.consultations.add(chat);
            }
            chat.cost = BigDecimal.valueOf(chat.cost).add(cost).setScale(2, RoundingMode.HALF_UP).doubleValue();
        }
        BackendServer.log("account " + a.id + " paid " + cost + " for " + length + " characters to lawyer " + l.id
                + ", balance " + a.userWallet);
        return s.ok(BackendServer.obj("cost", cost, "userWallet", a.userWallet));
    }

    /**
     * Query phone: the other side's account id (the message list sends the conversation's user
     * id under this name) or phone. Field names of OtherUserInfoData; no secrets.
     */
    BackendServer.Reply otherUserInfo(BackendServer.Recorded req) {
        Store.Account a = s.authed(req);
        if (a == null) return s.refuse(401, BackendServer.INVALID_TOKEN);
        String key = req.query.get("phone");
        Integer id = BackendServer.intOrNull(key);
        Store.Account other = s.store.accounts.stream()
                .filter(x -> (id != null && x.id == id) || (key != null && key.equals(x.phone)))
                .findFirst().orElse(null);
        Store.Lawyer l = null;
        if (other == null && id != null) {
            l = s.store.lawyers.stream().filter(x -> x.id == id).findFirst().orElse(null);
        } else if (other != null) {
            l = s.profile(other);
        }
        if (other == null && l == null) return s.refuse("用户不存在");
        String avatar = other != null ? s.urlOrNull(s.avatarOf(other)) : s.urlOrNull(l.avatar);
        String cover = other != null && other.cover != null ? s.urlOrNull(other.cover) : avatar;
        return s.ok(BackendServer.obj("id", other != null ? other.id : l.id,
                "name", other != null ? s.nameOf(other) : l.name,
                "nickName", other != null ? s.nickNameOf(other) : l.nickName,
                "avatars", avatar, "cover", cover, "homeImg", avatar,
                "status", other != null ? other.status : 2, "sex", other != null ? other.sex : 0,
                "loginStatus", l != null && l.online ? 1 : 2));
    }
}
