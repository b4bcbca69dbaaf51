// Stand-in for the servers behind the personal tab (part of StandInServer): the student's cognitive grade for
// the personal centre (BkApi GetCognitiveGradeForCenter on the diagnosis address, answer {Code, Msg, Data}) and
// the student's notes (older HttpApi W_ZNBK_GetPersonalNoteList: {TotalCount, ModelNoteList}, searched by
// SearchInfo in title and content, paged by PageNumber and PageSize). Data: data/personal.json.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

final class PersonalArea implements StandInServer.Area {
    @Override
    public String answer(StandInServer server, String method, String path, Map<String, String> query, String body,
                         String self) throws IOException {
        JsonObject data = server.read("personal.json").getAsJsonObject();
        if (path.endsWith("/GetCognitiveGradeForCenter")) {
            String user = server.userOf(query.get("Token"));
            JsonObject answer = new JsonObject();
            JsonObject grades = data.getAsJsonObject("grades");
            if (user == null || !grades.has(user)) {
                answer.addProperty("Code", 0);
                answer.addProperty("Msg", user == null ? "令牌无效" : "暂无认知诊断数据");
                return answer.toString();
            }
            JsonObject grade = grades.getAsJsonObject(user).deepCopy();
            for (JsonElement account : server.read("accounts.json").getAsJsonArray()) {
                if (account.getAsJsonObject().get("UserID").getAsString().equals(user)) {
                    grade.addProperty("StuName", account.getAsJsonObject().get("UserName").getAsString());
                    grade.addProperty("CourseClassName", account.getAsJsonObject().get("GroupName").getAsString());
                }
            }
            answer.addProperty("Code", 1);
            answer.addProperty("Msg", "成功");
            answer.add("Data", grade);
            return answer.toString();
        }
        if (path.endsWith("/ZNBK/W_ZNBK_GetPersonalNoteList")) {
            JsonObject notes = data.getAsJsonObject("notes");
            String search = query.getOrDefault("SearchInfo", "");
            JsonArray found = new JsonArray();
            for (JsonElement note : notes.has(query.get("StuID")) ? notes.getAsJsonArray(query.get("StuID")) : new JsonArray()) {
                JsonObject n = note.getAsJsonObject();
                if (n.get("Title").getAsString().contains(search) || n.get("Content").getAsString().contains(search)) {
                    found.add(n);
                }
            }
            int size = Math.max(1, Integer.parseInt(query.getOrDefault("PageSize", "10")));
            int from = (Math.max(1, Integer.parseInt(query.getOrDefault("PageNumber", "1"))) - 1) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(found.size(), from + size); i++) {
                page.add(found.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("TotalCount", found.size());
            answer.add("ModelNoteList", page);
            return answer.toString();
        }
        return null;
    }
}
