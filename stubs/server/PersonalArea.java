// Stand-in for the servers behind the personal tab (part of StandInServer): the student's cognitive grade for
// the personal centre (BkApi GetCognitiveGradeForCenter on the diagnosis address, answer {Code, Msg, Data}) and
// the student's notes (older HttpApi W_ZNBK_GetPersonalNoteList: {TotalCount, ModelNoteList}, searched by
// SearchInfo in title and content, paged by PageNumber and PageSize). Data: data/personal.json.
// Pages: the help page (JCPT Web/UserHelp/NewBookEdit_Junior_Mobile.html, data/personal_help.html) and the
// learning-analysis tab's page (Student/index.html, data/personal_analysis.html): the app's query comes after
// "#/?", which the page sends again as its own query; the body shows the Token's student from the data files.
// The review-effect page (KSFX/ClassReview/ReviewWindow.aspx, AnalysisActivity) shows the same for StuID.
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
        if (path.equals("/Web/UserHelp/NewBookEdit_Junior_Mobile.html")) {
            return server.text("personal_help.html");
        }
        if (path.equals("/Student/index.html")) {
            return server.text("personal_analysis.html").replace("{body}",
                    query.containsKey("Token") ? analysis(server, server.userOf(query.get("Token"))) : "<p>加载中…</p>");
        }
        if (path.equals("/KSFX/ClassReview/ReviewWindow.aspx")) { // the review-effect page, for StuID
            return server.text("personal_analysis.html").replace("{body}", analysis(server, query.get("StuID")));
        }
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

    /** The analysis page's body: the student, its cognitive grade and the counts of its records. */
    private static String analysis(StandInServer server, String user) throws IOException {
        JsonObject account = null;
        for (JsonElement element : server.read("accounts.json").getAsJsonArray()) {
            if (element.getAsJsonObject().get("UserID").getAsString().equals(user)) {
                account = element.getAsJsonObject();
            }
        }
        if (account == null) {
            return "<p>登录已失效，请重新登录</p>";
        }
        JsonObject data = server.read("personal.json").getAsJsonObject();
        JsonObject grade = data.getAsJsonObject("grades").getAsJsonObject(user);
        JsonObject records = server.read("wronghard.json").getAsJsonObject().getAsJsonObject("students").getAsJsonObject(user);
        JsonArray notes = data.getAsJsonObject("notes").getAsJsonArray(user);
        StringBuilder body = new StringBuilder("<h2>").append(account.get("UserName").getAsString()).append("的学习分析</h2>")
                .append("<p>班级：").append(account.get("GroupName").getAsString()).append("</p>");
        if (grade != null) {
            body.append("<p>认知等级：").append(grade.getAsJsonObject("CognitiveGrade").get("CognitiveGradeName").getAsString())
                    .append("</p><p>中考预估成绩：").append(grade.getAsJsonObject("EstimateScoreModel").get("CurrEstimateScore"))
                    .append('/').append(grade.get("TotalEstimateScore")).append("分</p><p>认知诊断指数：")
                    .append(grade.get("CurrentIndex")).append('/').append(grade.get("TotalCognitiveIndex")).append("</p>");
        }
        return body.append("<p>错题：").append(records == null ? 0 : records.getAsJsonArray("wrong").size())
                .append("道　难题：").append(records == null ? 0 : records.getAsJsonArray("hard").size())
                .append("道　笔记：").append(notes == null ? 0 : notes.size()).append("条</p>").toString();
    }
}
