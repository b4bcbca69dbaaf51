// Stand-in for the word courseware server (part of StandInServer): GET /api/Klg/GetKlgCourseware?KlgCode=X
// answers the word's courseware from data/klg.json ({"StatusCode":200,"Data":{...}}), with {self} replaced by
// this server's address; a word it does not hold gets StatusCode 404 and no Data.
package standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Map;

final class KlgArea implements StandInServer.Area {
    @Override
    public String answer(StandInServer server, String method, String path, Map<String, String> query, String body,
                         String self) throws IOException {
        if (!path.equals("/api/Klg/GetKlgCourseware")) {
            return null;
        }
        JsonObject words = JsonParser.parseString(server.text("klg.json").replace("{self}", self)).getAsJsonObject();
        String code = query.getOrDefault("KlgCode", "");
        JsonObject answer = new JsonObject();
        answer.addProperty("StatusCode", words.has(code) ? 200 : 404);
        if (words.has(code)) {
            answer.add("Data", words.get(code));
        }
        return answer.toString();
    }
}
