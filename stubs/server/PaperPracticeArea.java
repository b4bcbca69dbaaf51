// Stand-in for the paper practice server (part of StandInServer): reminder messages, answer sheets, saving and
// submitting answers (scored from the answer key in data/practice.json), the operation log, the paper analysis,
// and object storage for photo and recording answers. Answers are kept per user, paper and set (SetID).
//
//   GET  /GetHastenCall?Token        (BkApi, BaseResponse Code/Msg/Data) the user's unread reminders and those of
//                                    papers handed in, IsSubmit from what this server holds;  GET /UpdateHastenCall?Token&PaperID&SetID marks one read
//   GET  /api/TestQues/GetAnswerSheet?Token&PaperID   the paper with the answers saved so far (State 5 once handed in)
//   POST /api/TestQues/SaveTestQues?Token, SubmitTestQues?Token  body {PaperID, SetID, Duration, CurrentIndex,
//                                    TestQuesList[{QuesID, ChildList[{ItemList[{SortIndex, StuAnswer, ...}]}]}]}
//   POST /api/OperationLog/SaveOperationLog?Token     kept per user
//   GET  /api/Paper/GetPaperAnalysis?Token&PaperID    the handed-in answers with scores, standard answers, comments
//   PUT  /obs/<bucket>/<key> (or /<bucket>/<key>, as the OBS client sends it) stores an object;
//   GET  /obs/<bucket>/<key> serves it (or the file data/practice_obs/<bucket>/<key>).
// A choice, fill-in or short answer scores its item's score when it equals one of the key's answers ("|"
// between them; case, spaces and end punctuation aside); an essay waits for the teacher's review (State 0)
// unless the data holds one (Reviews).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class PaperPracticeArea implements StandInServer.Area {
    /** user|paper|set -> {SetID, Duration, CurrentIndex, Submitted, Answers{QuesID: ques}, Reviews} */
    private final Map<String, JsonObject> records = new ConcurrentHashMap<>();
    private final Set<String> read = ConcurrentHashMap.newKeySet();
    /** user -> logged operations */
    final Map<String, List<JsonObject>> logs = new ConcurrentHashMap<>();
    /** bucket/key -> bytes */
    private static final Map<String, byte[]> OBJECTS = new ConcurrentHashMap<>();

    @Override
    public String answer(StandInServer server, String method, String path, Map<String, String> query, String body,
                         String self) throws IOException {
        switch (path) {
            case "/GetHastenCall":
            case "/UpdateHastenCall":
            case "/api/TestQues/GetAnswerSheet":
            case "/api/TestQues/SaveTestQues":
            case "/api/TestQues/SubmitTestQues":
            case "/api/OperationLog/SaveOperationLog":
            case "/api/Paper/GetPaperAnalysis":
                break;
            default:
                return null;
        }
        boolean bkApi = !path.startsWith("/api/");
        String user = server.userOf(query.get("Token"));
        if (user == null) {
            return fail(bkApi, "令牌无效");
        }
        JsonObject data = server.read("practice.json").getAsJsonObject();
        JsonObject papers = data.getAsJsonObject("papers");
        if (path.equals("/GetHastenCall")) {
            JsonArray list = new JsonArray();
            JsonObject calls = data.getAsJsonObject("hastenCalls");
            if (calls.has(user)) {
                for (JsonElement element : calls.getAsJsonArray(user)) {
                    JsonObject call = element.getAsJsonObject();
                    String paperId = call.get("PaperID").getAsString();
                    String setId = call.get("SetID").getAsString();
                    boolean submitted = record(data, user, paperId, setId).get("Submitted").getAsBoolean();
                    if (read.contains(user + "|" + paperId + "|" + setId) && !submitted) {
                        continue;
                    }
                    JsonObject paper = papers.getAsJsonObject(paperId);
                    JsonObject item = call.deepCopy();
                    item.addProperty("PaperName", paper.get("PaperName").getAsString());
                    item.addProperty("SetName", paper.get("SetName").getAsString());
                    item.addProperty("IsSubmit", submitted);
                    list.add(item);
                }
            }
            return ok(true, list);
        }
        if (path.equals("/UpdateHastenCall")) {
            read.add(user + "|" + query.getOrDefault("PaperID", "") + "|" + query.getOrDefault("SetID", ""));
            return ok(true, new com.google.gson.JsonPrimitive(true));
        }
        if (path.equals("/api/OperationLog/SaveOperationLog")) {
            logs.computeIfAbsent(user, k -> new CopyOnWriteArrayList<>()).add(JsonParser.parseString(body).getAsJsonObject());
            return ok(false, new com.google.gson.JsonPrimitive(""));
        }
        JsonObject request = path.startsWith("/api/TestQues/S") ? JsonParser.parseString(body).getAsJsonObject() : null;
        String paperId = request != null ? request.get("PaperID").getAsString() : query.getOrDefault("PaperID", "");
        if (!papers.has(paperId)) {
            return fail(false, "试卷不存在");
        }
        JsonObject paper = papers.getAsJsonObject(paperId);
        String setId = request != null ? text(request, "SetID") : query.getOrDefault("SetID", "");
        JsonObject record = record(data, user, paperId, setId);
        switch (path) {
            case "/api/TestQues/GetAnswerSheet":
                return ok(false, answerSheet(paper, record));
            case "/api/Paper/GetPaperAnalysis":
                if (!record.get("Submitted").getAsBoolean()) {
                    return fail(false, "试卷尚未提交");
                }
                return ok(false, analysis(paperId, paper, record));
            default:
                if (record.get("Submitted").getAsBoolean()) {
                    return fail(false, "试卷已提交");
                }
                JsonObject answers = record.getAsJsonObject("Answers");
                for (JsonElement ques : request.getAsJsonArray("TestQuesList")) {
                    answers.add(ques.getAsJsonObject().get("QuesID").getAsString(), ques);
                }
                record.addProperty("Duration", request.has("Duration") ? request.get("Duration").getAsInt() : 0);
                record.addProperty("CurrentIndex", request.has("CurrentIndex") ? request.get("CurrentIndex").getAsInt() : 0);
                if (path.endsWith("SubmitTestQues")) {
                    record.addProperty("Submitted", true);
                    return ok(false, new com.google.gson.JsonPrimitive(number(totalScore(paper, record))));
                }
                return ok(false, new com.google.gson.JsonPrimitive(""));
        }
    }

    /** What the user has saved of a paper given in a set; the data's handed-in papers are the start. */
    private JsonObject record(JsonObject data, String user, String paperId, String setId) {
        return records.computeIfAbsent(user + "|" + paperId + "|" + setId, k -> {
            JsonObject submitted = data.getAsJsonObject("submitted");
            JsonObject record = new JsonObject();
            record.add("Answers", new JsonObject());
            record.addProperty("Submitted", false);
            record.addProperty("Duration", 0);
            record.addProperty("CurrentIndex", 0);
            if (submitted.has(user) && submitted.getAsJsonObject(user).has(paperId)
                    && text(submitted.getAsJsonObject(user).getAsJsonObject(paperId), "SetID").equals(setId)) {
                JsonObject given = submitted.getAsJsonObject(user).getAsJsonObject(paperId);
                for (JsonElement ques : given.getAsJsonArray("TestQuesList")) {
                    record.getAsJsonObject("Answers").add(ques.getAsJsonObject().get("QuesID").getAsString(), ques);
                }
                record.addProperty("Duration", given.get("Duration").getAsInt());
                record.addProperty("CurrentIndex", given.get("CurrentIndex").getAsInt());
                record.addProperty("Submitted", true);
                if (given.has("Reviews")) {
                    record.add("Reviews", given.get("Reviews"));
                }
            }
            return record;
        });
    }

    /** The student's saved item (by SortIndex) of a question, or null. */
    private static JsonObject savedItem(JsonObject record, String quesId, String sortIndex) {
        JsonObject answers = record.getAsJsonObject("Answers");
        if (!answers.has(quesId)) {
            return null;
        }
        for (JsonElement child : answers.getAsJsonObject(quesId).getAsJsonArray("ChildList")) {
            for (JsonElement item : child.getAsJsonObject().getAsJsonArray("ItemList")) {
                if (item.getAsJsonObject().get("SortIndex").getAsString().equals(sortIndex)) {
                    return item.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static String text(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    /** The typed or chosen answer of a saved item. */
    private static String stuAnswer(JsonObject saved) {
        String answer = text(saved, "StuAnswer");
        return answer.isEmpty() ? text(saved, "StuAnswerTxtWord") : answer;
    }

    private static boolean answered(JsonObject saved) {
        return !stuAnswer(saved).isEmpty() || !text(saved, "ImagePath").isEmpty() || !text(saved, "AudioPath").isEmpty();
    }

    private JsonObject answerSheet(JsonObject paper, JsonObject record) {
        boolean submitted = record.get("Submitted").getAsBoolean();
        JsonObject sheet = new JsonObject();
        if (!text(paper, "TotalAudio").isEmpty()) {
            JsonObject audio = new JsonObject();
            audio.addProperty("Path", paper.get("TotalAudio").getAsString());
            sheet.add("TotalAudio", audio);
        }
        sheet.addProperty("CurrentIndex", record.get("CurrentIndex").getAsInt());
        sheet.addProperty("State", submitted ? 5 : 0);
        sheet.addProperty("Duration", record.get("Duration").getAsInt());
        JsonArray typeList = new JsonArray();
        int typeIndex = 0;
        for (JsonElement t : paper.getAsJsonArray("Types")) {
            JsonObject type = t.getAsJsonObject();
            JsonObject out = new JsonObject();
            for (String key : new String[]{"TypeNo", "TypeName", "GenreID", "GenreName", "LevelType"}) {
                out.add(key, type.get(key));
            }
            out.addProperty("TypeIndex", ++typeIndex);
            JsonArray quesList = new JsonArray();
            JsonArray details = new JsonArray();
            JsonArray answers = new JsonArray();
            for (JsonElement q : type.getAsJsonArray("Ques")) {
                JsonObject ques = q.getAsJsonObject();
                String quesId = ques.get("QuesID").getAsString();
                JsonObject savedQues = record.getAsJsonObject("Answers").has(quesId)
                        ? record.getAsJsonObject("Answers").getAsJsonObject(quesId) : null;
                JsonArray sortIndexList = new JsonArray();
                JsonArray childList = new JsonArray();
                JsonArray childAnswers = new JsonArray();
                int c = 0;
                for (JsonElement ch : ques.getAsJsonArray("Children")) {
                    JsonObject child = ch.getAsJsonObject();
                    JsonObject savedChild = savedQues != null && savedQues.getAsJsonArray("ChildList").size() > c
                            ? savedQues.getAsJsonArray("ChildList").get(c).getAsJsonObject() : null;
                    c++;
                    JsonArray items = new JsonArray();
                    JsonArray itemAnswers = new JsonArray();
                    int answerType = type.get("TypeNo").getAsString().equals("f") ? 1 : 0;
                    for (JsonElement it : child.getAsJsonArray("Items")) {
                        JsonObject item = it.getAsJsonObject();
                        String sortIndex = item.get("SortIndex").getAsString();
                        JsonObject saved = savedItem(record, quesId, sortIndex);
                        JsonObject sort = new JsonObject();
                        sort.addProperty("SortIndex", sortIndex);
                        sort.add("Score", item.get("Score"));
                        sort.addProperty("IsAnswer", answered(saved));
                        sortIndexList.add(sort);
                        JsonObject x = new JsonObject();
                        x.addProperty("State", 0);
                        x.addProperty("EvalScore", "");
                        x.addProperty("StuAnswer", text(saved, "StuAnswer"));
                        x.addProperty("StuAnswerTxtWord", text(saved, "StuAnswerTxtWord"));
                        x.addProperty("StuAnswerAudioWord", "");
                        x.addProperty("StuAnswerImageWord", "");
                        x.addProperty("IsHaveImageToWord", false);
                        x.addProperty("ImagePath", text(saved, "ImagePath"));
                        x.addProperty("AudioPath", text(saved, "AudioPath"));
                        x.addProperty("WrittingAnswerType", saved != null && saved.has("WrittingAnswerType")
                                && saved.get("WrittingAnswerType").getAsInt() > 0 ? saved.get("WrittingAnswerType").getAsInt() : answerType);
                        x.addProperty("IsRemark", false);
                        x.addProperty("ItemAnalysis", "");
                        x.addProperty("ItemAnswer", "");
                        x.add("ItemAskList", new JsonArray());
                        JsonArray options = new JsonArray();
                        if (item.has("Options")) {
                            for (JsonElement o : item.getAsJsonArray("Options")) {
                                JsonObject option = new JsonObject();
                                option.add("OptionIndex", o.getAsJsonArray().get(0));
                                option.add("OptionContent", o.getAsJsonArray().get(1));
                                options.add(option);
                            }
                        }
                        x.add("ItemOptionList", options);
                        x.addProperty("ItemSortIndex", sortIndex);
                        x.addProperty("SortIndex", sortIndex);
                        items.add(x);
                        JsonObject itemAnswer = new JsonObject();
                        itemAnswer.addProperty("ItemIndex", Integer.parseInt(sortIndex));
                        itemAnswer.addProperty("Selected", false);
                        itemAnswers.add(itemAnswer);
                    }
                    JsonObject outChild = new JsonObject();
                    outChild.add("ChildAsk", child.get("Ask"));
                    outChild.addProperty("ChildSectionName", "");
                    outChild.addProperty("ChildDisplay", "");
                    outChild.add("ItemList", items);
                    childList.add(outChild);
                    JsonObject childAnswer = new JsonObject();
                    childAnswer.addProperty("ImagePath", text(savedChild, "ImagePath"));
                    childAnswer.addProperty("WrittingAnswerType", savedChild != null && savedChild.has("WrittingAnswerType")
                            ? savedChild.get("WrittingAnswerType").getAsInt() : answerType);
                    childAnswer.add("ItemList", itemAnswers);
                    childAnswers.add(childAnswer);
                }
                JsonObject quesOut = new JsonObject();
                quesOut.add("SortIndexList", sortIndexList);
                quesList.add(quesOut);
                JsonObject detail = new JsonObject();
                detail.addProperty("QuesID", quesId);
                detail.add("TypeNo", type.get("TypeNo"));
                detail.add("GenreID", type.get("GenreID"));
                detail.add("QuesBody", ques.get("Body"));
                detail.add("Resource", ques.get("Resource"));
                detail.addProperty("Duration", savedQues != null && savedQues.has("Duration") ? savedQues.get("Duration").getAsInt() : 0);
                detail.add("ChildList", childList);
                details.add(detail);
                JsonObject answer = new JsonObject();
                answer.addProperty("StuScore", submitted ? number(quesScore(type, ques, record)) : "");
                answer.add("ChildAnswerList", childAnswers);
                answers.add(answer);
            }
            out.add("QuesList", quesList);
            out.add("QuesDetailList", details);
            out.add("QuesAnswerList", answers);
            typeList.add(out);
        }
        sheet.add("TypeList", typeList);
        return sheet;
    }

    /** The item's score, or null while an essay waits for the teacher. */
    private static Double itemScore(JsonObject type, JsonObject item, JsonObject saved, JsonObject record) {
        String sortIndex = item.get("SortIndex").getAsString();
        if (type.get("TypeNo").getAsString().equals("f")) {
            JsonObject reviews = record.has("Reviews") ? record.getAsJsonObject("Reviews") : new JsonObject();
            return reviews.has(sortIndex) ? reviews.getAsJsonObject(sortIndex).get("Score").getAsDouble() : null;
        }
        String given = normal(stuAnswer(saved));
        for (String answer : item.get("Answer").getAsString().split("\\|")) {
            if (!given.isEmpty() && given.equals(normal(answer))) {
                return item.get("Score").getAsDouble();
            }
        }
        return 0.0;
    }

    private static String normal(String answer) {
        return answer.trim().replaceAll("\\s+", " ").replaceAll("[.!?。！？]+$", "").toLowerCase(Locale.ROOT);
    }

    private static double quesScore(JsonObject type, JsonObject ques, JsonObject record) {
        double sum = 0;
        for (JsonElement ch : ques.getAsJsonArray("Children")) {
            for (JsonElement it : ch.getAsJsonObject().getAsJsonArray("Items")) {
                JsonObject item = it.getAsJsonObject();
                Double score = itemScore(type, item, savedItem(record, ques.get("QuesID").getAsString(),
                        item.get("SortIndex").getAsString()), record);
                sum += score == null ? 0 : score;
            }
        }
        return sum;
    }

    private static double totalScore(JsonObject paper, JsonObject record) {
        double sum = 0;
        for (JsonElement t : paper.getAsJsonArray("Types")) {
            for (JsonElement q : t.getAsJsonObject().getAsJsonArray("Ques")) {
                sum += quesScore(t.getAsJsonObject(), q.getAsJsonObject(), record);
            }
        }
        return sum;
    }

    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private JsonObject analysis(String paperId, JsonObject paper, JsonObject record) {
        JsonObject out = new JsonObject();
        out.addProperty("PaperID", paperId);
        out.addProperty("IsOneOnOne", false);
        JsonArray typeList = new JsonArray();
        JsonObject reviews = record.has("Reviews") ? record.getAsJsonObject("Reviews") : new JsonObject();
        for (JsonElement t : paper.getAsJsonArray("Types")) {
            JsonObject type = t.getAsJsonObject();
            JsonArray details = new JsonArray();
            JsonArray answers = new JsonArray();
            for (JsonElement q : type.getAsJsonArray("Ques")) {
                JsonObject ques = q.getAsJsonObject();
                String quesId = ques.get("QuesID").getAsString();
                JsonArray childList = new JsonArray();
                JsonArray childAnswers = new JsonArray();
                String comment = "";
                for (JsonElement ch : ques.getAsJsonArray("Children")) {
                    JsonObject child = ch.getAsJsonObject();
                    JsonArray items = new JsonArray();
                    JsonArray itemAnswers = new JsonArray();
                    double childScore = 0;
                    double childTotal = 0;
                    int childState = 1;
                    StringBuilder stuText = new StringBuilder();
                    StringBuilder audio = new StringBuilder();
                    for (JsonElement it : child.getAsJsonArray("Items")) {
                        JsonObject item = it.getAsJsonObject();
                        String sortIndex = item.get("SortIndex").getAsString();
                        JsonObject saved = savedItem(record, quesId, sortIndex);
                        Double score = itemScore(type, item, saved, record);
                        double total = item.get("Score").getAsDouble();
                        JsonObject x = new JsonObject();
                        x.addProperty("SortIndex", sortIndex);
                        x.addProperty("ItemSortIndex", sortIndex);
                        x.add("ItemAnswer", item.get("Answer"));
                        x.add("ItemAnalysis", item.get("Analysis"));
                        items.add(x);
                        JsonObject a = new JsonObject();
                        a.addProperty("ItemIndex", Integer.parseInt(sortIndex));
                        a.addProperty("Selected", true);
                        a.addProperty("StuAnswer", stuAnswer(saved));
                        a.addProperty("ImagePath", text(saved, "ImagePath"));
                        a.add("ItemAnswer", item.get("Answer"));
                        a.addProperty("EvalScore", score == null ? "" : number(score));
                        a.addProperty("TotalScore", total);
                        a.addProperty("ScoreRate", score == null || total == 0 ? 0 : score / total);
                        a.addProperty("State", score == null ? 0 : 1);
                        itemAnswers.add(a);
                        childTotal += total;
                        childScore += score == null ? 0 : score;
                        if (score == null) {
                            childState = 0;
                        }
                        stuText.append(stuText.length() > 0 ? "|" : "").append(stuAnswer(saved));
                        if (!text(saved, "AudioPath").isEmpty()) {
                            audio.append(audio.length() > 0 ? "|" : "").append(text(saved, "AudioPath"));
                        }
                        if (reviews.has(sortIndex) && type.get("TypeNo").getAsString().equals("f")) {
                            comment = text(reviews.getAsJsonObject(sortIndex), "Comment");
                        }
                    }
                    JsonObject outChild = new JsonObject();
                    outChild.add("ChildAsk", child.get("Ask"));
                    outChild.add("ChildAnalysis", child.get("Analysis"));
                    outChild.addProperty("ChildAnswerType", 0);
                    outChild.addProperty("SortIndexType", 1);
                    outChild.add("ItemList", items);
                    childList.add(outChild);
                    JsonObject childAnswer = new JsonObject();
                    childAnswer.addProperty("EvalScore", childState == 0 ? "" : number(childScore));
                    childAnswer.addProperty("ScoreRate", childTotal == 0 ? 0 : childScore / childTotal);
                    childAnswer.addProperty("State", childState);
                    childAnswer.addProperty("StuAnswer", stuText.toString());
                    childAnswer.addProperty("AudioPath", audio.toString());
                    childAnswer.add("ItemList", itemAnswers);
                    childAnswers.add(childAnswer);
                }
                JsonObject detail = new JsonObject();
                detail.addProperty("QuesID", quesId);
                detail.add("GenreID", type.get("GenreID"));
                detail.add("TypeNo", type.get("TypeNo"));
                detail.add("QuesBody", ques.get("Body"));
                detail.add("Resource", ques.get("Resource"));
                detail.addProperty("QuesChildNum", childList.size());
                detail.add("ChildList", childList);
                details.add(detail);
                JsonObject answer = new JsonObject();
                answer.addProperty("Comment", comment);
                answer.add("ChildAnswerList", childAnswers);
                answers.add(answer);
            }
            JsonObject outType = new JsonObject();
            outType.add("GenreID", type.get("GenreID"));
            outType.add("QuesDetailList", details);
            outType.add("QuesAnswerList", answers);
            typeList.add(outType);
        }
        out.add("TypeList", typeList);
        return out;
    }

    private static String ok(boolean bkApi, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", 1);
        answer.addProperty(bkApi ? "Msg" : "Message", "成功");
        answer.add("Data", data);
        return answer.toString();
    }

    private static String fail(boolean bkApi, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", 0);
        answer.addProperty(bkApi ? "Msg" : "Message", message);
        return answer.toString();
    }

    // ---- object storage ----

    /** Whether the request is for object storage: under /obs/, or any PUT (the OBS client's upload). */
    static boolean isObjectStorage(String method, String path) {
        return path.startsWith("/obs/") || "PUT".equals(method);
    }

    /** PUT stores the body under bucket/key; GET answers the stored object or the data folder's file, else 404. */
    static void objectStorage(StandInServer server, HttpExchange exchange, String path) throws IOException {
        String key = path.startsWith("/obs/") ? path.substring("/obs/".length()) : path.substring(1);
        byte[] bytes;
        int status = 200;
        if ("PUT".equals(exchange.getRequestMethod())) {
            OBJECTS.put(key, exchange.getRequestBody().readAllBytes());
            // The ETag here is the hex of Java's Arrays.hashCode of the stored bytes, unlike
            // S3-compatible object storage, which for a single PUT gives the MD5 hex digest of the
            // object.
            exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(OBJECTS.get(key))) + "\"");
            bytes = new byte[0];
        } else {
            bytes = OBJECTS.get(key);
            File file = new File(server.dataDir(), "practice_obs/" + key);
            if (bytes == null && !key.contains("..") && file.isFile()) {
                bytes = Files.readAllBytes(file.toPath());
            }
            if (bytes == null) {
                status = 404;
                bytes = ("no object " + key).getBytes(java.nio.charset.StandardCharsets.UTF_8);
            }
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** The stored object of bucket/key, or null. */
    static byte[] object(String key) {
        return OBJECTS.get(key);
    }
}
