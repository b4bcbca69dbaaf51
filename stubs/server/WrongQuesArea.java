// Stand-in for the wrong-question calls (part of StandInServer), under the "wrong" base address (<self>api/):
//   GET  /api/GetWrongItemList?Token=..           (BkApi)  counts, and each reason's (A/B/C) wrong questions
//   POST /api/Mobile/W_ZNBK_GetWrongQuesDetail     {QuesID}  the question with the student's saved answers
//   POST /api/Mobile/W_ZNBK_GetWrongRecommendItem  {PrimitiveQuesID, Number}  its same questions, with saved answers and scores
//   POST /api/Mobile/W_ZNBK_GetBigReviews          a wrong question's QuesFromTK, or the same questions (array): stores
//        the answers, scores each item from its key (share of the key's words found in the answer; 1 when equal)
//   GET  /api/Mobile/W_ZNBK_UpdateWrongItem?QuesID&Flag  Flag 1 marks the question reviewed; answers its tutoring counts
//   POST /api/Mobile/W_ZNBK_SaveOrDeletelFavourite {Flag, QuesID}  1 adds, 0 removes the favourite
// Questions and same questions come from data/wrongques.json; what a user saves is kept per user while the server runs.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class WrongQuesArea implements StandInServer.Area {
    private static final String[] REASONS = {"A", "B", "C"};

    /** What one user has saved. */
    private static final class State {
        final Map<String, Map<String, JsonObject>> answers = new HashMap<>(); // QuesID -> ItemSortIndex -> item
        final Set<String> reviewed = new HashSet<>();
        final Set<String> favourites = new HashSet<>();
    }

    /** Per server run: user -> what they saved. */
    private final Map<StandInServer, Map<String, State>> states = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    @Override
    public String answer(StandInServer server, String method, String path, Map<String, String> query, String body,
                         String self) throws IOException {
        if (!path.startsWith("/api/")) {
            return null;
        }
        String name = path.substring("/api/".length());
        if (!name.equals("GetWrongItemList") && !name.startsWith("Mobile/W_ZNBK_")) {
            return null;
        }
        String user = server.userOf(query.get("Token"));
        JsonObject data = server.read("wrongques.json").getAsJsonObject();
        JsonObject request = body == null || body.isEmpty() || body.startsWith("[") ? new JsonObject()
                : JsonParser.parseString(body).getAsJsonObject();
        boolean bk = name.equals("GetWrongItemList");
        if (user == null) {
            return envelope(bk, 0, "令牌无效", null);
        }
        State state = states.computeIfAbsent(server, s -> new ConcurrentHashMap<>()).computeIfAbsent(user, u -> new State());
        synchronized (state) {
            switch (name) {
                case "GetWrongItemList":
                    return envelope(true, 1, "", itemList(data, state));
                case "Mobile/W_ZNBK_GetWrongQuesDetail": {
                    JsonObject ques = find(data.getAsJsonArray("Questions"), string(request, "QuesID"));
                    return ques == null ? envelope(false, 0, "试题不存在", null) : envelope(false, 1, "", detail(ques, state));
                }
                case "Mobile/W_ZNBK_GetWrongRecommendItem":
                    return envelope(false, 1, "", same(data, state, string(request, "PrimitiveQuesID"),
                            request.has("Number") ? request.get("Number").getAsInt() : 1));
                case "Mobile/W_ZNBK_GetBigReviews":
                    return submit(data, state, body);
                case "Mobile/W_ZNBK_UpdateWrongItem": {
                    JsonObject ques = find(data.getAsJsonArray("Questions"), query.getOrDefault("QuesID", ""));
                    if (ques == null) {
                        return envelope(false, 0, "试题不存在", null);
                    }
                    if ("1".equals(query.get("Flag"))) {
                        state.reviewed.add(string(ques, "QuesID"));
                    }
                    JsonObject counts = new JsonObject();
                    counts.addProperty("Classic", 0);
                    counts.addProperty("Image", 0);
                    counts.addProperty("Text", solutions(ques));
                    counts.addProperty("Video", 0);
                    return envelope(false, 1, "", counts);
                }
                case "Mobile/W_ZNBK_SaveOrDeletelFavourite": {
                    String quesId = string(request, "QuesID");
                    if (find(data.getAsJsonArray("Questions"), quesId) == null) {
                        return envelope(false, 0, "试题不存在", null);
                    }
                    if (request.has("Flag") && request.get("Flag").getAsInt() == 1) {
                        state.favourites.add(quesId);
                    } else {
                        state.favourites.remove(quesId);
                    }
                    return envelope(false, 1, "", new com.google.gson.JsonPrimitive(""));
                }
                default:
                    return null;
            }
        }
    }

    private static JsonObject itemList(JsonObject data, State state) {
        JsonArray reasons = new JsonArray();
        int total = 0;
        int reviewed = 0;
        for (String reason : REASONS) {
            JsonArray types = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("Questions")) {
                JsonObject ques = element.getAsJsonObject();
                if (!reason.equals(string(ques, "Reason"))) {
                    continue;
                }
                String id = string(ques, "QuesID");
                JsonObject row = new JsonObject();
                for (String key : new String[]{"QuesID", "TypeNo", "TypeName", "GenreID", "QuesBrief"}) {
                    row.add(key, ques.get(key));
                }
                row.addProperty("WrongState", state.answers.containsKey(id) ? 1 : 0);
                types.add(row);
                total++;
                if (state.answers.containsKey(id) || state.reviewed.contains(id)) {
                    reviewed++;
                }
            }
            JsonObject distribution = new JsonObject();
            distribution.addProperty("Reason", reason);
            distribution.addProperty("ReasonQueCount", types.size());
            distribution.add("TypeList", types);
            reasons.add(distribution);
        }
        JsonObject list = new JsonObject();
        list.addProperty("TotalCounts", total);
        list.addProperty("NewWrongQuesNum", total - reviewed);
        list.addProperty("ReviewedNum", reviewed);
        list.add("ReasonDistribut", reasons);
        return list;
    }

    /** WrongQuesDetail: the question with the saved answers, answered or not, favourite or not. */
    private static JsonObject detail(JsonObject ques, State state) {
        String id = string(ques, "QuesID");
        JsonObject fromTk = ques.deepCopy();
        for (String key : new String[]{"Reason", "TypeName", "HardSolution", "CoachSchoolHardSolutionList"}) {
            fromTk.remove(key);
        }
        fromTk.addProperty("WrongState", state.answers.containsKey(id) ? 1 : 0);
        fromTk.addProperty("IsCollect", state.favourites.contains(id));
        fillAnswers(fromTk, state.answers.get(id), false);
        JsonObject detail = new JsonObject();
        detail.add("QuesFromTK", fromTk);
        detail.add("HardSolution", ques.get("HardSolution"));
        detail.add("CoachSchoolHardSolutionList", ques.get("CoachSchoolHardSolutionList"));
        return detail;
    }

    private static JsonArray same(JsonObject data, State state, String primitiveId, int number) {
        JsonArray list = new JsonArray();
        JsonObject all = data.getAsJsonObject("Same");
        if (!all.has(primitiveId)) {
            return list;
        }
        for (JsonElement element : all.getAsJsonArray(primitiveId)) {
            if (list.size() >= number) {
                break;
            }
            JsonObject tk = element.getAsJsonObject().deepCopy();
            Map<String, JsonObject> saved = state.answers.get(string(tk, "QuesID"));
            tk.addProperty("SameState", saved == null ? 0 : 1);
            fillAnswers(tk, saved, true);
            JsonObject rec = new JsonObject();
            rec.addProperty("QuesID", primitiveId);
            JsonObject item = new JsonObject();
            item.add("TkModel", tk);
            item.add("RecQues", rec);
            list.add(item);
        }
        return list;
    }

    /** Puts the saved answer of each item (and its asks) in place; same questions also get every answer field. */
    private static void fillAnswers(JsonObject ques, Map<String, JsonObject> saved, boolean same) {
        for (JsonElement child : ques.getAsJsonArray("ChildList")) {
            int index = 0;
            for (JsonElement element : child.getAsJsonObject().getAsJsonArray("ItemList")) {
                JsonObject item = element.getAsJsonObject();
                JsonObject answer = saved == null ? null : saved.get(string(item, "ItemSortIndex"));
                if (same) {
                    for (String key : new String[]{"StuAnswer", "AudioPath", "ImagePath", "StuAnswerAudioWord",
                            "StuAnswerImageWord", "StuAnswerTxtWord", "EvalScore", "Comment"}) {
                        item.addProperty(key, answer != null && answer.has(key) ? string(answer, key) : "");
                    }
                    item.addProperty("WrittingAnswerType", answer != null && answer.has("WrittingAnswerType")
                            ? answer.get("WrittingAnswerType").getAsInt() : 0);
                    item.addProperty("IsAnswer", answer != null);
                    item.addProperty("IsNeedImageToWord", false);
                    item.addProperty("State", answer != null ? 1 : 0);
                    item.addProperty("ScoreRate", answer != null && answer.has("ScoreRate") ? answer.get("ScoreRate").getAsDouble() : 0);
                    item.addProperty("Selected", answer != null && answer.has("Selected") ? answer.get("Selected").getAsBoolean() : index == 0);
                } else if (answer != null && answer.has("StuAnswer")) {
                    item.add("StuAnswer", answer.get("StuAnswer"));
                }
                JsonArray asks = item.getAsJsonArray("ItemAskList");
                JsonArray savedAsks = answer != null && answer.has("ItemAskList") ? answer.getAsJsonArray("ItemAskList") : null;
                for (int i = 0; asks != null && i < asks.size(); i++) {
                    JsonObject ask = asks.get(i).getAsJsonObject();
                    String saidAnswer = savedAsks != null && i < savedAsks.size() ? string(savedAsks.get(i).getAsJsonObject(), "StuAnswer") : "";
                    ask.addProperty("StuAnswer", saidAnswer);
                    if (same) {
                        ask.addProperty("StuAudioAnswer", "");
                        ask.addProperty("StuAudioPath", "");
                    }
                }
                index++;
            }
        }
    }

    /** Stores the answers of a wrong question (object) or of same questions (array) and scores them. */
    private static String submit(JsonObject data, State state, String body) {
        JsonElement parsed = JsonParser.parseString(body);
        JsonArray questions = new JsonArray();
        boolean same = parsed.isJsonArray();
        if (same) {
            for (JsonElement element : parsed.getAsJsonArray()) {
                questions.add(element.getAsJsonObject().getAsJsonObject("TkModel"));
            }
        } else {
            questions.add(parsed);
        }
        double got = 0;
        int items = 0;
        for (JsonElement element : questions) {
            JsonObject answered = element.getAsJsonObject();
            String id = string(answered, "QuesID");
            JsonObject key = same ? findSame(data, id) : find(data.getAsJsonArray("Questions"), id);
            if (key == null) {
                return envelope(false, 0, "试题不存在: " + id, null);
            }
            if (same && state.answers.containsKey(id)) {
                continue;
            }
            Map<String, JsonObject> saved = new HashMap<>();
            Map<String, JsonObject> keys = items(key);
            for (Map.Entry<String, JsonObject> entry : items(answered).entrySet()) {
                JsonObject keyItem = keys.get(entry.getKey());
                if (keyItem == null) {
                    continue;
                }
                JsonObject item = entry.getValue().deepCopy();
                String text = string(item, same ? "StuAnswerTxtWord" : "StuAnswer");
                JsonArray asks = item.has("ItemAskList") ? item.getAsJsonArray("ItemAskList") : new JsonArray();
                for (JsonElement ask : asks) {
                    text += " " + string(ask.getAsJsonObject(), "StuAnswer");
                }
                double rate = score(text.trim(), string(keyItem, "ItemAnswer"));
                item.addProperty("ScoreRate", rate);
                item.addProperty("EvalScore", String.valueOf(rate));
                item.addProperty("Comment", String.format(Locale.ROOT, "要点覆盖率 %d%%", Math.round(rate * 100)));
                saved.put(entry.getKey(), item);
                got += rate;
                items++;
            }
            state.answers.put(id, saved);
            state.reviewed.add(id);
        }
        JsonObject result = new JsonObject();
        result.addProperty("ScoreRate", items == 0 ? 0 : got / items);
        return envelope(false, 1, "提交成功", result);
    }

    /** 1 when the answer equals the key; else the share of the key's words (letters/digits, ignoring case) it holds. */
    static double score(String answer, String key) {
        String plainKey = key.replaceAll("<[^>]*>", " ").trim();
        if (answer.isEmpty()) {
            return 0;
        }
        if (answer.equalsIgnoreCase(plainKey)) {
            return 1;
        }
        Set<String> keyWords = words(plainKey);
        if (keyWords.isEmpty()) {
            return 0;
        }
        Set<String> answerWords = words(answer);
        int hits = 0;
        for (String word : keyWords) {
            if (answerWords.contains(word)) {
                hits++;
            }
        }
        return Math.round(100.0 * hits / keyWords.size()) / 100.0;
    }

    private static Set<String> words(String text) {
        Set<String> set = new HashSet<>();
        for (String word : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                set.add(word);
            }
        }
        return set;
    }

    private static Map<String, JsonObject> items(JsonObject ques) {
        Map<String, JsonObject> map = new HashMap<>();
        if (ques.has("ChildList")) {
            for (JsonElement child : ques.getAsJsonArray("ChildList")) {
                for (JsonElement item : child.getAsJsonObject().getAsJsonArray("ItemList")) {
                    map.put(string(item.getAsJsonObject(), "ItemSortIndex"), item.getAsJsonObject());
                }
            }
        }
        return map;
    }

    private static int solutions(JsonObject ques) {
        int count = ques.getAsJsonObject("HardSolution").get("State").getAsInt() > 0 ? 1 : 0;
        for (JsonElement coach : ques.getAsJsonArray("CoachSchoolHardSolutionList")) {
            count += coach.getAsJsonObject().get("State").getAsInt() > 0 ? 1 : 0;
        }
        return count;
    }

    private static JsonObject findSame(JsonObject data, String id) {
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("Same").entrySet()) {
            JsonObject found = find(entry.getValue().getAsJsonArray(), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement element : list) {
            if (id.equals(string(element.getAsJsonObject(), "QuesID"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    /** BkApi answers {Code, Msg, Data}; MarkService answers {Code, Message, Data}. */
    private static String envelope(boolean bk, int code, String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", code);
        answer.addProperty(bk ? "Msg" : "Message", message);
        if (data != null) {
            answer.add("Data", data);
        }
        return answer.toString();
    }
}
