// Stand-in for the older ZNBK paper service (HttpApi, briveDex's Retrofit interfaces on URLConstant.BASE_URL,
// path .../api/ZNBK/W_ZNBK_*): the student's course class, the first page (summary and paper packages), the
// papers of a package, a paper with the student's answers, its analysis, and saving answers. Papers and their
// answer keys are in data/paper.json, the answers saved before in data/paper_answers.json; what the app saves
// is kept in memory on top of them (student -> paper -> question -> "child-subChild-item" -> answer) and every
// score is worked out from the key: a choice or a blank is right or wrong (a blank takes any of its "$/"
// alternatives), a written answer scores the share of the key's words it holds.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class PaperArea implements StandInServer.Area {
    private static final int STATE_NEW = 0;
    private static final int STATE_ANSWERING = 1;
    private static final int STATE_FINISHED = 3;

    private JsonObject data;
    /** student -> paper -> {PaperDuration, Ques: {QuesID: {"c-s-i": {StuAnswer, AudioPath, ImagePath}}}} */
    private JsonObject answers;

    @Override
    public synchronized String answer(StandInServer server, String method, String path, Map<String, String> query,
                                      String body, String self) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (!name.startsWith("W_ZNBK_")) {
            return null;
        }
        if (data == null) {
            data = server.read("paper.json").getAsJsonObject();
            answers = server.read("paper_answers.json").getAsJsonObject();
        }
        switch (name) {
            case "W_ZNBK_GetCourseClassIDFromBase": {
                String user = server.userOf(param(query, "Token"));
                JsonObject cls = courseClass(user != null ? user : param(query, "UserID"));
                JsonObject result = new JsonObject();
                JsonArray list = new JsonArray();
                if (cls != null) {
                    list.add(cls);
                }
                result.add("Data", list);
                return result.toString();
            }
            case "W_ZNBK_GetFirstPageInfo":
                return firstPage(param(query, "StuID"), param(query, "State")).toString();
            case "W_ZNBK_GetPackagePaper":
                return packagePaper(param(query, "StuID"), param(query, "PackageID"), param(query, "State")).toString();
            case "W_ZNBK_GetPaperDetailToStu":
            case "W_ZNBK_GetPaperAnalysis": {
                JsonObject paper = paper(param(query, "paperId"));
                if (paper == null) {
                    return null;
                }
                JsonObject detail = detail(paper, param(query, "stuId"));
                if (name.equals("W_ZNBK_GetPaperAnalysis")) {
                    double[] stats = classStats(paper, param(query, "stuId"));
                    detail.addProperty("AverageScore", stats[0]);
                    detail.addProperty("HighestScore", stats[1]);
                }
                return detail.toString();
            }
            case "W_ZNBK_SavePaper":
                return "POST".equals(method) ? save(JsonParser.parseString(body).getAsJsonObject()) : null;
            default:
                return null;
        }
    }

    // ---- first page and packages ----

    private JsonObject firstPage(String stuId, String state) {
        JsonObject page = new JsonObject();
        LocalDate today = LocalDate.now();
        page.addProperty("TotalDays", ChronoUnit.DAYS.between(LocalDate.parse(data.get("StartDate").getAsString()), today));
        page.addProperty("LeftDays", Math.max(0, ChronoUnit.DAYS.between(today, LocalDate.parse(data.get("ExamDate").getAsString()))));
        JsonArray packages = new JsonArray();
        int finished = 0;
        int total = 0;
        List<Double> scores = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("packages")) {
            JsonObject pack = packageOf(element.getAsJsonObject(), stuId, state);
            packages.add(pack);
            for (JsonElement paper : pack.getAsJsonArray("PaperList")) {
                total++;
                if (paper.getAsJsonObject().get("State").getAsInt() == STATE_FINISHED) {
                    finished++;
                    scores.add(paper.getAsJsonObject().get("Score").getAsDouble());
                }
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("FinishCount", finished);
        info.addProperty("TotalCount", total);
        page.add("PaperInfo", info);
        page.addProperty("AverageScore", scores.isEmpty() ? 0 : round(scores.stream().mapToDouble(d -> d).average().getAsDouble()));
        page.addProperty("HighestScore", scores.stream().mapToDouble(d -> d).max().orElse(0));
        page.addProperty("LowestScore", scores.stream().mapToDouble(d -> d).min().orElse(0));
        page.add("PaperPackageList", packages);
        return page;
    }

    private JsonObject packagePaper(String stuId, String packageId, String state) {
        JsonObject result = new JsonObject();
        JsonArray papers = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("packages")) {
            JsonObject pack = element.getAsJsonObject();
            if (packageId.isEmpty() || packageId.equals(pack.get("PackageID").getAsString())) {
                papers.addAll(packageOf(pack, stuId, state).getAsJsonArray("PaperList"));
                result.addProperty("PackageName", pack.get("PackageName").getAsString());
            }
        }
        result.add("PaperList", papers);
        return result;
    }

    /** A package as the first page lists it; state "-1" or empty keeps every paper. */
    private JsonObject packageOf(JsonObject pack, String stuId, String state) {
        JsonObject result = new JsonObject();
        for (String key : Arrays.asList("PackageID", "PackageName", "StartTime", "EndTime")) {
            result.add(key, pack.get(key));
        }
        JsonArray list = new JsonArray();
        int finished = 0;
        for (JsonElement id : pack.getAsJsonArray("Papers")) {
            JsonObject paper = paper(id.getAsString());
            JsonObject item = paperItem(paper, stuId);
            if (item.get("State").getAsInt() == STATE_FINISHED) {
                finished++;
            }
            if (state.isEmpty() || state.equals("-1") || state.equals(item.get("State").getAsString())) {
                list.add(item);
            }
        }
        result.addProperty("FinshCount", finished);
        result.addProperty("TotalCount", pack.getAsJsonArray("Papers").size());
        result.add("PaperList", list);
        return result;
    }

    private JsonObject paperItem(JsonObject paper, String stuId) {
        JsonObject item = new JsonObject();
        for (String key : Arrays.asList("PaperID", "PaperName", "Layer", "StartTime", "EndTime", "ReleaseTime")) {
            item.add(key, paper.get(key));
        }
        JsonObject mine = stored(stuId, paper);
        int answered = 0;
        int items = 0;
        for (JsonElement q : paper.getAsJsonArray("QuesList")) {
            JsonObject ques = q.getAsJsonObject();
            JsonObject saved = mine == null ? null : mine.getAsJsonObject("Ques").getAsJsonObject(ques.get("QuesID").getAsString());
            for (String key : itemKeys(ques)) {
                items++;
                if (saved != null && saved.has(key)) {
                    answered++;
                }
            }
        }
        int state = state(paper, mine);
        List<String> roster = roster(stuId);
        List<Double> finishedScores = new ArrayList<>();
        double myScore = state == STATE_FINISHED ? score(paper, mine) : 0;
        for (String classmate : roster) {
            JsonObject theirs = stored(classmate, paper);
            if (state(paper, theirs) == STATE_FINISHED) {
                finishedScores.add(score(paper, theirs));
            }
        }
        int rank = 0;
        if (state == STATE_FINISHED) {
            rank = 1;
            for (double other : finishedScores) {
                if (other > myScore) {
                    rank++;
                }
            }
        }
        item.addProperty("SubmitStuCount", finishedScores.size());
        item.addProperty("TotalStuCount", roster.size());
        item.addProperty("AnswerCount", answered);
        item.addProperty("TotalCount", items);
        item.addProperty("HighestScore", finishedScores.stream().mapToDouble(d -> d).max().orElse(0));
        item.addProperty("AverageScore", finishedScores.isEmpty() ? 0 : round(finishedScores.stream().mapToDouble(d -> d).average().getAsDouble()));
        item.addProperty("Score", myScore);
        item.addProperty("Rank", rank);
        item.addProperty("State", state);
        return item;
    }

    // ---- a paper with the student's answers ----

    private JsonObject detail(JsonObject paper, String stuId) {
        JsonObject mine = stored(stuId, paper);
        JsonObject result = new JsonObject();
        for (String key : Arrays.asList("PaperID", "PaperName", "StartTime", "EndTime")) {
            result.add(key, paper.get(key));
        }
        JsonArray quesList = new JsonArray();
        JsonArray paperAnswer = new JsonArray();
        Map<String, JsonObject> types = new LinkedHashMap<>();
        double fullScore = 0;
        int finishCount = 0;
        int index = 0;
        for (JsonElement q : paper.getAsJsonArray("QuesList")) {
            JsonObject ques = q.getAsJsonObject().deepCopy();
            String quesId = ques.get("QuesID").getAsString();
            fullScore += ques.get("Score").getAsDouble();
            JsonObject saved = mine == null ? null : mine.getAsJsonObject("Ques").getAsJsonObject(quesId);
            if (saved != null) {
                finishCount++;
            }
            quesList.add(ques);
            paperAnswer.add(answerOf(ques, saved, stuId));
            String typeNo = ques.getAsJsonObject("TypeInfo").get("TypeNo").getAsString();
            JsonObject type = types.get(typeNo);
            if (type == null) {
                type = new JsonObject();
                type.addProperty("TypeNo", typeNo);
                type.add("TypeName", ques.getAsJsonObject("TypeInfo").get("TypeName"));
                type.add("GenreID", ques.getAsJsonObject("GenreInfo").get("GenreID"));
                type.add("GenreName", ques.getAsJsonObject("GenreInfo").get("GenreName"));
                type.add("QuesList", new JsonArray());
                types.put(typeNo, type);
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("QuesID", quesId);
            entry.addProperty("Index", ++index);
            entry.addProperty("ItemCount", itemKeys(ques).size());
            type.getAsJsonArray("QuesList").add(entry);
        }
        JsonArray paperQues = new JsonArray();
        types.values().forEach(paperQues::add);
        result.addProperty("FullScore", fullScore);
        result.addProperty("Score", mine == null ? 0 : score(paper, mine));
        result.addProperty("Duration", mine == null ? 0 : mine.get("PaperDuration").getAsInt());
        result.addProperty("State", state(paper, mine));
        result.addProperty("FinishCount", finishCount);
        result.add("PaperQues", paperQues);
        result.add("PaperAnswer", paperAnswer);
        result.add("QuesList", quesList);
        return result;
    }

    /** The answer sheet of one question: the key's children, sub-children and items, with what was saved. */
    private JsonObject answerOf(JsonObject ques, JsonObject saved, String stuId) {
        JsonObject answer = new JsonObject();
        answer.add("QuesID", ques.get("QuesID"));
        answer.add("TypeNo", ques.getAsJsonObject("TypeInfo").get("TypeNo"));
        answer.add("GenreID", ques.getAsJsonObject("GenreInfo").get("GenreID"));
        answer.addProperty("StuID", stuId);
        answer.addProperty("SubmitState", saved == null ? 0 : 2);
        answer.addProperty("State", saved == null ? 0 : 1);
        answer.add("FullScore", ques.get("Score"));
        answer.addProperty("IsFavourite", false);
        answer.addProperty("NoteID", "");
        double itemScore = ques.get("Score").getAsDouble() / itemKeys(ques).size();
        double evalScore = 0;
        JsonArray children = new JsonArray();
        for (JsonElement c : ques.getAsJsonArray("ChildList")) {
            JsonObject child = c.getAsJsonObject();
            JsonObject childAnswer = new JsonObject();
            childAnswer.add("ChildIndex", child.get("ChildIndex"));
            JsonArray subChildren = new JsonArray();
            for (JsonElement s : child.getAsJsonArray("SubChildList")) {
                JsonObject subChild = s.getAsJsonObject();
                JsonObject subAnswer = new JsonObject();
                subAnswer.add("SubChildIndex", subChild.get("SubChildIndex"));
                JsonArray items = new JsonArray();
                for (JsonElement i : subChild.getAsJsonArray("SubChildItem")) {
                    JsonObject key = i.getAsJsonObject();
                    String id = child.get("ChildIndex").getAsInt() + "-" + subChild.get("SubChildIndex").getAsInt() + "-"
                            + key.get("ItemIndex").getAsInt();
                    JsonObject mine = saved != null && saved.has(id) ? saved.getAsJsonObject(id) : new JsonObject();
                    JsonObject item = new JsonObject();
                    item.add("ItemIndex", key.get("ItemIndex"));
                    item.add("ItemAnswer", key.get("ItemAnswer"));
                    item.addProperty("StuAnswer", text(mine, "StuAnswer"));
                    item.addProperty("AudioPath", text(mine, "AudioPath"));
                    item.addProperty("ImagePath", text(mine, "ImagePath"));
                    double rate = saved == null ? 0 : rate(child.get("ChildAnswerType").getAsInt(),
                            key.get("ItemAnswer").getAsString(), text(mine, "StuAnswer"));
                    item.addProperty("TotalScore", round(itemScore));
                    item.addProperty("Score", round(itemScore * rate));
                    item.addProperty("ScoreRate", rate);
                    evalScore += itemScore * rate;
                    items.add(item);
                }
                subAnswer.add("SubChildItem", items);
                subChildren.add(subAnswer);
            }
            childAnswer.add("SubChildList", subChildren);
            children.add(childAnswer);
        }
        answer.addProperty("EvalScore", round(evalScore));
        answer.add("ChildList", children);
        return answer;
    }

    // ---- saving ----

    /** Stores each question of the model list (replacing what it held) and the time on the clock; answers "1". */
    private String save(JsonObject model) {
        JsonObject paper = paper(text(model, "PaperID"));
        String stuId = text(model, "StuID");
        if (paper == null || stuId.isEmpty()) {
            return null;
        }
        JsonObject student = answers.has(stuId) ? answers.getAsJsonObject(stuId) : new JsonObject();
        answers.add(stuId, student);
        String paperId = paper.get("PaperID").getAsString();
        JsonObject mine = student.has(paperId) ? student.getAsJsonObject(paperId) : new JsonObject();
        student.add(paperId, mine);
        if (!mine.has("Ques")) {
            mine.add("Ques", new JsonObject());
        }
        mine.addProperty("PaperDuration", model.has("PaperDuration") ? model.get("PaperDuration").getAsInt() : 0);
        for (JsonElement m : model.getAsJsonArray("ModelList")) {
            JsonObject ques = m.getAsJsonObject();
            JsonObject saved = new JsonObject();
            for (JsonElement c : ques.getAsJsonArray("ChildList")) {
                JsonObject child = c.getAsJsonObject();
                for (JsonElement s : child.getAsJsonArray("SubChildList")) {
                    JsonObject subChild = s.getAsJsonObject();
                    for (JsonElement i : subChild.getAsJsonArray("SubChildItem")) {
                        JsonObject item = i.getAsJsonObject();
                        JsonObject kept = new JsonObject();
                        kept.addProperty("StuAnswer", text(item, "StuAnswer"));
                        kept.addProperty("AudioPath", text(item, "AudioPath"));
                        kept.addProperty("ImagePath", text(item, "ImagePath"));
                        saved.add(child.get("ChildIndex").getAsInt() + "-" + subChild.get("SubChildIndex").getAsInt() + "-"
                                + item.get("ItemIndex").getAsInt(), kept);
                    }
                }
            }
            mine.getAsJsonObject("Ques").add(text(ques, "QuesID"), saved);
        }
        return new JsonPrimitive("1").toString();
    }

    // ---- scoring ----

    /** Share of the item's credit: choice and blank 1 or 0 (a blank takes any "$/" alternative), a written answer the share of the key's words it holds. */
    static double rate(int childAnswerType, String key, String answer) {
        String given = normal(answer);
        if (given.isEmpty()) {
            return 0;
        }
        if (childAnswerType != 4) {
            for (String alternative : key.split("\\$/")) {
                if (normal(alternative.replace("$", "")).equals(given)) {
                    return 1;
                }
            }
            return 0;
        }
        Set<String> keyWords = new HashSet<>(Arrays.asList(normal(key).split(" ")));
        Set<String> answerWords = new HashSet<>(Arrays.asList(given.split(" ")));
        int found = 0;
        for (String word : keyWords) {
            if (answerWords.contains(word)) {
                found++;
            }
        }
        return round((double) found / keyWords.size());
    }

    private static String normal(String text) {
        return text.replaceAll("<[^>]*>", " ").toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}' ]", " ")
                .trim().replaceAll("\\s+", " ");
    }

    private double score(JsonObject paper, JsonObject stored) {
        if (stored == null) {
            return 0;
        }
        double total = 0;
        for (JsonElement q : paper.getAsJsonArray("QuesList")) {
            JsonObject ques = q.getAsJsonObject();
            JsonObject saved = stored.getAsJsonObject("Ques").getAsJsonObject(ques.get("QuesID").getAsString());
            if (saved != null) {
                total += answerOf(ques, saved, "").get("EvalScore").getAsDouble();
            }
        }
        return round(total);
    }

    /** Average and highest score of the classmates (the student too) who finished the paper. */
    private double[] classStats(JsonObject paper, String stuId) {
        List<Double> scores = new ArrayList<>();
        for (String classmate : roster(stuId)) {
            JsonObject stored = stored(classmate, paper);
            if (state(paper, stored) == STATE_FINISHED) {
                scores.add(score(paper, stored));
            }
        }
        return new double[]{scores.isEmpty() ? 0 : round(scores.stream().mapToDouble(d -> d).average().getAsDouble()),
                scores.stream().mapToDouble(d -> d).max().orElse(0)};
    }

    private int state(JsonObject paper, JsonObject stored) {
        if (stored == null || stored.getAsJsonObject("Ques").size() == 0) {
            return STATE_NEW;
        }
        for (JsonElement q : paper.getAsJsonArray("QuesList")) {
            if (!stored.getAsJsonObject("Ques").has(q.getAsJsonObject().get("QuesID").getAsString())) {
                return STATE_ANSWERING;
            }
        }
        return STATE_FINISHED;
    }

    // ---- data ----

    private static List<String> itemKeys(JsonObject ques) {
        List<String> keys = new ArrayList<>();
        for (JsonElement c : ques.getAsJsonArray("ChildList")) {
            JsonObject child = c.getAsJsonObject();
            for (JsonElement s : child.getAsJsonArray("SubChildList")) {
                for (JsonElement i : s.getAsJsonObject().getAsJsonArray("SubChildItem")) {
                    keys.add(child.get("ChildIndex").getAsInt() + "-" + s.getAsJsonObject().get("SubChildIndex").getAsInt()
                            + "-" + i.getAsJsonObject().get("ItemIndex").getAsInt());
                }
            }
        }
        return keys;
    }

    private JsonObject stored(String stuId, JsonObject paper) {
        JsonObject student = answers.getAsJsonObject(stuId);
        return student == null ? null : student.getAsJsonObject(paper.get("PaperID").getAsString());
    }

    private JsonObject paper(String paperId) {
        for (JsonElement element : data.getAsJsonArray("papers")) {
            if (element.getAsJsonObject().get("PaperID").getAsString().equals(paperId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject courseClass(String userId) {
        JsonObject classes = data.getAsJsonObject("courseClasses");
        return userId != null && classes.has(userId) ? classes.getAsJsonObject(userId) : null;
    }

    private List<String> roster(String stuId) {
        JsonObject cls = courseClass(stuId);
        List<String> roster = new ArrayList<>();
        if (cls != null) {
            data.getAsJsonObject("roster").getAsJsonArray(cls.get("CourseClassID").getAsString())
                    .forEach(e -> roster.add(e.getAsString()));
        }
        return roster;
    }

    /** A query value, whatever the case of its name ("" when missing). */
    private static String param(Map<String, String> query, String name) {
        for (Map.Entry<String, String> entry : query.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name)) {
                return entry.getValue();
            }
        }
        return "";
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
