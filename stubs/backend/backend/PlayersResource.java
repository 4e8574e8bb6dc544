package backend;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;

import sxs.models.helpers.Utility.SxsCryptoHelper;

/**
 * players/me, players/{id}, players?playerIds=a|b, PUT players; sign-in: players/internal?hash=
 * (register, login or social sign-on; answers a quoted token, "" when refused) and
 * players/checkit?hash= (quoted count of players with the email); players/{id}/clearPlayerCache
 * and players/{id}/eligible-for-iap-introductory-offers. Players are answered with their units
 * named (measurementType).
 */
public class PlayersResource implements Resource {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    /**
     * Fields a player may not set on itself: its paid roles and modules stay as the server has them.
     */
    private static final List<String> SERVER_FIELDS = Arrays.asList("playerId", "roles", "modules", "email");

    @Override
    public Object handle(Exchange exchange) throws Exception {
        Store store = exchange.store();
        String second = exchange.segment(1);
        if ("internal".equals(second))
            return signIn(store, MAPPER.readValue(decrypt(exchange.query.get("hash")), new TypeReference<Map<String, Object>>() {}));
        if ("checkit".equals(second))
            return String.valueOf(store.findPlayerByEmail(decrypt(exchange.query.get("hash"))) == null ? 0 : 1);

        int playerId = exchange.playerId();
        if ("PUT".equals(exchange.method)) {
            Map<String, Object> player = store.get("players", playerId);
            for (Map.Entry<String, Object> e : exchange.bodyMap().entrySet()) {
                if (!SERVER_FIELDS.contains(e.getKey()))
                    player.put(e.getKey(), e.getValue());
            }
            return withUnits(player);
        }
        if (second == null) {
            List<Map<String, Object>> players = new ArrayList<>();
            String ids = exchange.query.get("playerIds");
            for (String id : ids == null ? new String[0] : ids.split("\\|")) {
                Map<String, Object> player = store.get("players", Json.toInt(id, -1));
                if (player != null)
                    players.add(withUnits(player));
            }
            return Json.map("players", players);
        }
        Map<String, Object> player = store.get("players", "me".equals(second) ? playerId : exchange.id(1));
        if (player == null)
            throw new HttpError(404, "Not Found");
        String action = exchange.segment(2);
        if ("clearPlayerCache".equals(action))
            return true;
        if ("eligible-for-iap-introductory-offers".equals(action)) {
            boolean subscribedBefore = store.list("subscriptions").stream().anyMatch(s -> Json.toInt(s.get("playerId"), -1) == Json.toInt(player.get("playerId"), 0));
            return Json.map("result", !subscribedBefore);
        }
        return withUnits(player);
    }

    /**
     * The player with its units also named: measurementType "meters" for measurementTypeId 1,
     * else "yards".
     */
    private static Map<String, Object> withUnits(Map<String, Object> player) {
        player.put("measurementType", Json.toInt(player.get("measurementTypeId"), 2) == 1 ? "meters" : "yards");
        return player;
    }

    private static String signIn(Store store, Map<String, Object> login) {
        String email = (String) login.get("email");
        String password = (String) login.get("password");
        String loginType = String.valueOf(login.get("loginType"));
        Map<String, Object> player = store.findPlayerByEmail(email);
        if ("register".equals(loginType)) {
            if (player != null || email == null || email.isEmpty())
                return "";
            player = store.addPlayer(email, password, (String) login.get("name"));
        } else if (player == null || (!"social-signon".equals(loginType) && !store.checkPassword(email, password))) {
            return "";
        }
        return store.newToken(Json.toInt(player.get("playerId"), -1));
    }

    /**
     * Reverses SxsCryptoHelper.base64EncryptAndEncodeDefaultPW: the server knows the default
     * password.
     */
    private static String decrypt(String hash) throws Exception {
        if (hash == null)
            throw new HttpError(400, "Missing hash");
        byte[] data = Base64.getUrlDecoder().decode(hash);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        try {
            cipher.init(Cipher.DECRYPT_MODE, SxsCryptoHelper.keyFor(SxsCryptoHelper.DEFAULT_PW), new IvParameterSpec(data, 0, 16));
        } catch (Throwable t) {
            throw new Exception(t);
        }
        return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
    }
}
