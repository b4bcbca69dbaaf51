// Stand-in for the word-training server (TutoringService, urlName SC: /api/WordTrain/*) and the vocabulary
// report of the cognition server (api/StuRZZD/GetStuVocabularyApp, GetStuVocabInfoListApp). Part of
// StandInServer; data in data/tutor.json. Answers are BaseData {Code, Message, Data} with upper-camel keys.
//   Word training (Token + UserID of a signed-in student): a word is mastered at masterScore or more.
//   GetWordCongnitionInfo?WeekCount=n: counts of L (listen) and R (read) words and of all; the weekly changes are
//     the differences of the mastered counts at the last n week ends ("weeks") and now; the recommendation index
//     is 5 x the share of words not mastered. GetBriefWordList?WordType: the words not mastered, the type's count and
//     how many have a score. GetNewWordBag / IsMakeNewBag / GetWordBag / GetNewBagBrief / GetExistBagBrief: bags of
//     up to bagSize words not mastered, kept per student. UpdateWordTrain (Name, Score) and SaveWordTrain (a bag as
//     JSON body) store the scores; GetRecommdationIndexList: the index at each week end; GetKlgCode?UniqueCode.
//   Vocabulary (StuID, ZsdArea): the student's score rate per word of the area; mastered at masterScore/100.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

final class TutorArea implements StandInServer.Area {
    private static final String WORD = "/api/WordTrain/";
    private static final String RZZD = "/api/StuRZZD/";
    /** Each server's copy of tutor.json, which the training calls change. */
    private final Map<StandInServer, JsonObject> states = new WeakHashMap<>();

    @Override
    public synchronized String answer(StandInServer server, String method, String path, Map<String, String> query,
                                      String body, String self) throws IOException {
        if (!path.startsWith(WORD) && !path.equals(RZZD + "GetStuVocabularyApp")
                && !path.equals(RZZD + "GetStuVocabInfoListApp")) {
            return null;
        }
        JsonObject state = states.get(server);
        if (state == null) {
            state = JsonParser.parseString(server.text("tutor.json").replace("{self}", self)).getAsJsonObject();
            states.put(server, state);
        }
        int master = state.get("masterScore").getAsInt();
        if (path.startsWith(RZZD)) {
            return vocabulary(state, path.substring(RZZD.length()), query, master / 100.0);
        }
        String user = server.userOf(query.get("Token"));
        if (user == null || !user.equals(query.get("UserID"))) {
            return result(0, "令牌无效", null);
        }
        if (!state.getAsJsonObject("words").has(user)) {
            return result(0, "没有词汇数据", null);
        }
        JsonObject words = state.getAsJsonObject("words").getAsJsonObject(user);
        JsonArray weeks = state.getAsJsonObject("weeks").has(user)
                ? state.getAsJsonObject("weeks").getAsJsonArray(user) : new JsonArray();
        String type = query.getOrDefault("WordType", "");
        JsonArray list = words.has(type) ? words.getAsJsonArray(type) : null;
        JsonObject bags = bags(state, user);
        switch (path.substring(WORD.length())) {
            case "GetWordCongnitionInfo": {
                int weekCount = count(query.get("WeekCount"));
                JsonArray all = new JsonArray();
                all.addAll(words.getAsJsonArray("L"));
                all.addAll(words.getAsJsonArray("R"));
                JsonObject info = part(all, weeks, "LR", master, weekCount);
                info.add("ListenWordInfo", part(words.getAsJsonArray("L"), weeks, "L", master, weekCount));
                info.add("ReadWordInfo", part(words.getAsJsonArray("R"), weeks, "R", master, weekCount));
                return ok(info);
            }
            case "GetRecommdationIndexList": {
                JsonArray all = new JsonArray();
                all.addAll(words.getAsJsonArray("L"));
                all.addAll(words.getAsJsonArray("R"));
                int[] series = series(all, weeks, "LR", master);
                JsonArray answer = new JsonArray();
                for (int i = Math.max(0, series.length - count(query.get("WeekCount"))); i < series.length; i++) {
                    JsonObject week = new JsonObject();
                    week.addProperty("Date", date(weeks, i));
                    week.addProperty("RecommendationIndex", recommendation(all.size(), series[i]));
                    answer.add(week);
                }
                return ok(answer);
            }
            case "GetBriefWordList":
                return list == null ? result(0, "词汇类型不存在", null)
                        : ok(brief(open(list, master, Integer.MAX_VALUE), list));
            case "GetNewBagBrief":
                return list == null ? result(0, "词汇类型不存在", null)
                        : ok(brief(open(list, master, state.get("bagSize").getAsInt()), list));
            case "GetExistBagBrief": {
                JsonObject bag = lastBag(bags, type);
                return list == null ? result(0, "词汇类型不存在", null)
                        : ok(brief(bag == null ? new JsonArray() : bag.getAsJsonArray("WordList"), list));
            }
            case "GetNewWordBag": {
                if (list == null) {
                    return result(0, "词汇类型不存在", null);
                }
                JsonArray chosen = open(list, master, state.get("bagSize").getAsInt());
                JsonObject bag = new JsonObject();
                bag.addProperty("BagID", user + "-" + type + "-" + (bags.size() + 1));
                bag.addProperty("WordType", type);
                JsonArray wordList = new JsonArray();
                for (int i = 0; i < chosen.size(); i++) {
                    JsonObject word = chosen.get(i).getAsJsonObject().deepCopy();
                    word.addProperty("Index", i);
                    word.addProperty("TotalCount", chosen.size());
                    wordList.add(word);
                }
                bag.add("WordList", wordList);
                bags.add(bag.get("BagID").getAsString(), bag);
                return ok(bag);
            }
            case "GetWordBag": {
                String id = query.getOrDefault("BagId", "");
                return bags.has(id) ? ok(bags.get(id)) : result(0, "学习包不存在", null);
            }
            case "IsMakeNewBag": {
                // a new bag is due when there is none of the type, or every word of the last one is mastered now
                JsonObject bag = lastBag(bags, type);
                boolean make = true;
                if (bag != null && list != null) {
                    for (JsonElement element : bag.getAsJsonArray("WordList")) {
                        JsonObject word = find(list, element.getAsJsonObject().get("Syllable").getAsString());
                        make &= word == null || word.get("Score").getAsInt() >= master;
                    }
                }
                return ok(new JsonPrimitive(make));
            }
            case "UpdateWordTrain": {
                JsonObject word = list == null ? null : find(list, query.getOrDefault("Name", ""));
                if (word == null) {
                    return result(0, "单词不存在", null);
                }
                word.addProperty("Score", Integer.parseInt(query.getOrDefault("Score", "0")));
                return ok(new JsonPrimitive(list.size() - open(list, master, Integer.MAX_VALUE).size()));
            }
            case "SaveWordTrain": {
                // the app sends the bag with its field names as written (bagID, wordList): ASP.NET binds them
                // whatever their case, so they are kept in the server's upper-camel form
                JsonObject bag = pascal(JsonParser.parseString(body)).getAsJsonObject();
                JsonArray held = words.has(bag.get("WordType").getAsString())
                        ? words.getAsJsonArray(bag.get("WordType").getAsString()) : new JsonArray();
                int saved = 0;
                for (JsonElement element : bag.getAsJsonArray("WordList")) {
                    JsonObject word = find(held, element.getAsJsonObject().get("Syllable").getAsString());
                    if (word != null) {
                        word.addProperty("Score", element.getAsJsonObject().get("Score").getAsInt());
                        saved++;
                    }
                }
                bags.add(bag.get("BagID").getAsString(), bag);
                return ok(new JsonPrimitive(saved));
            }
            case "GetKlgCode": {
                JsonObject codes = state.getAsJsonObject("klgCodes");
                String code = query.getOrDefault("UniqueCode", "");
                return codes.has(code) ? ok(codes.get(code)) : result(0, "知识点不存在", null);
            }
            default:
                return null;
        }
    }

    /** Counts, weekly changes and recommendation index of a word list; type names the columns of weeks summed. */
    private static JsonObject part(JsonArray list, JsonArray weeks, String type, int master, int weekCount) {
        int[] series = series(list, weeks, type, master);
        int mastered = series[series.length - 1];
        JsonObject info = new JsonObject();
        info.addProperty("TotalCount", list.size());
        info.addProperty("MasteredWordCount", mastered);
        info.addProperty("WordChangeCount", series.length > 1 ? mastered - series[series.length - 2] : mastered);
        info.addProperty("RecommendationIndex", recommendation(list.size(), mastered));
        JsonArray changes = new JsonArray();
        for (int i = Math.max(1, series.length - weekCount); i < series.length; i++) {
            JsonObject change = new JsonObject();
            change.addProperty("Date", date(weeks, i));
            change.addProperty("ChangeCount", series[i] - series[i - 1]);
            changes.add(change);
        }
        info.add("WordChangeList", changes);
        return info;
    }

    /** The mastered counts at each week end, then now. */
    private static int[] series(JsonArray list, JsonArray weeks, String type, int master) {
        int[] series = new int[weeks.size() + 1];
        for (int i = 0; i < weeks.size(); i++) {
            for (char column : type.toCharArray()) {
                series[i] += weeks.get(i).getAsJsonObject().get(String.valueOf(column)).getAsInt();
            }
        }
        series[weeks.size()] = list.size() - open(list, master, Integer.MAX_VALUE).size();
        return series;
    }

    private static String date(JsonArray weeks, int i) {
        return i < weeks.size() ? weeks.get(i).getAsJsonObject().get("Date").getAsString() : "本周";
    }

    /** 5 for nothing mastered, 0 for all; one decimal. */
    private static double recommendation(int total, int mastered) {
        return total == 0 ? 0 : Math.round(50.0 * (total - mastered) / total) / 10.0;
    }

    /** The words not yet mastered, in their order, at most limit. */
    private static JsonArray open(JsonArray list, int master, int limit) {
        JsonArray open = new JsonArray();
        for (JsonElement word : list) {
            if (open.size() < limit && word.getAsJsonObject().get("Score").getAsInt() < master) {
                open.add(word);
            }
        }
        return open;
    }

    private static JsonObject brief(JsonArray shown, JsonArray list) {
        JsonObject brief = new JsonObject();
        JsonArray names = new JsonArray();
        for (JsonElement word : shown) {
            names.add(word.getAsJsonObject().get("Syllable"));
        }
        int studied = 0;
        for (JsonElement word : list) {
            studied += word.getAsJsonObject().get("Score").getAsInt() > 0 ? 1 : 0;
        }
        brief.add("WordList", names);
        brief.addProperty("TotalCount", list.size());
        brief.addProperty("StudiedCount", studied);
        return brief;
    }

    private static JsonElement pascal(JsonElement element) {
        if (element.isJsonArray()) {
            JsonArray array = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                array.add(pascal(item));
            }
            return array;
        }
        if (!element.isJsonObject()) {
            return element;
        }
        JsonObject object = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
            object.add(Character.toUpperCase(entry.getKey().charAt(0)) + entry.getKey().substring(1), pascal(entry.getValue()));
        }
        return object;
    }

    private static JsonObject find(JsonArray list, String syllable) {
        for (JsonElement word : list) {
            if (word.getAsJsonObject().get("Syllable").getAsString().equals(syllable)) {
                return word.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject bags(JsonObject state, String user) {
        if (!state.has("bags")) {
            state.add("bags", new JsonObject());
        }
        if (!state.getAsJsonObject("bags").has(user)) {
            state.getAsJsonObject("bags").add(user, new JsonObject());
        }
        return state.getAsJsonObject("bags").getAsJsonObject(user);
    }

    private static JsonObject lastBag(JsonObject bags, String type) {
        JsonObject last = null;
        for (Map.Entry<String, JsonElement> bag : bags.entrySet()) {
            if (bag.getValue().getAsJsonObject().get("WordType").getAsString().equals(type)) {
                last = bag.getValue().getAsJsonObject();
            }
        }
        return last;
    }

    private static int count(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    // ---- vocabulary report ----

    private static String vocabulary(JsonObject state, String call, Map<String, String> query, double masterRate) {
        JsonObject areas = state.getAsJsonObject("vocabulary");
        String stu = query.getOrDefault("StuID", "");
        if (!areas.has(query.getOrDefault("ZsdArea", ""))) {
            return result(0, "没有该知识点范围", null);
        }
        JsonObject area = areas.getAsJsonObject(query.get("ZsdArea"));
        JsonArray words = area.getAsJsonArray("words");
        JsonObject scores = area.getAsJsonObject("scores");
        JsonObject mine = scores.has(stu) ? scores.getAsJsonObject(stu) : new JsonObject();
        if (call.equals("GetStuVocabInfoListApp")) {
            String search = query.getOrDefault("SearchText", "");
            int size = Math.max(1, count(query.get("PageSize")));
            int page = Math.max(1, count(query.get("PageNum")));
            JsonArray found = new JsonArray();
            for (JsonElement element : words) {
                JsonObject word = element.getAsJsonObject();
                if (word.get("Vocab").getAsString().contains(search)) {
                    JsonObject vocab = new JsonObject();
                    vocab.add("Vocab", word.get("Vocab"));
                    vocab.add("Meaning", word.get("Meaning"));
                    vocab.addProperty("ScoreRate", rate(mine, word));
                    found.add(vocab);
                }
            }
            JsonArray pageList = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
                pageList.add(found.get(i));
            }
            JsonObject plan = new JsonObject();
            plan.addProperty("TotalCount", found.size());
            plan.add("VocabList", pageList);
            return ok(plan);
        }
        double average = average(mine, words);
        int rank = 1;
        double excellentSum = 0;
        int excellent = 0;
        for (Map.Entry<String, JsonElement> other : scores.entrySet()) {
            double theirs = average(other.getValue().getAsJsonObject(), words);
            rank += theirs > average ? 1 : 0;
            if (theirs >= 0.85) {
                excellentSum += theirs;
                excellent++;
            }
        }
        int mastered = 0;
        double[] levelSum = new double[3];
        int[] levelCount = new int[3];
        for (JsonElement element : words) {
            double rate = rate(mine, element.getAsJsonObject());
            mastered += rate >= masterRate ? 1 : 0;
            int level = element.getAsJsonObject().get("Level").getAsInt() - 1;
            levelSum[level] += rate;
            levelCount[level]++;
        }
        JsonObject lastWeek = area.getAsJsonObject("lastWeek");
        JsonObject info = new JsonObject();
        // 0 not tested, 1 weak, 2 common, 3 good
        info.addProperty("Conclusion", mine.size() == 0 ? 0 : average < masterRate ? 1 : average < 0.85 ? 2 : 3);
        info.addProperty("VocabularyTotalCount", words.size());
        info.addProperty("MasteredCount", mastered);
        info.addProperty("VocabularyScoreRate", round(average));
        info.addProperty("RankIndex", rank);
        info.addProperty("VocalChangeRate", round(average - (lastWeek.has(stu) ? lastWeek.get(stu).getAsDouble() : 0)));
        info.addProperty("ExcellentStuVocalScoreRate", excellent == 0 ? 0 : round(excellentSum / excellent));
        info.addProperty("FirstScoreRate", round(levelCount[0] == 0 ? 0 : levelSum[0] / levelCount[0]));
        info.addProperty("SecondScoreRate", round(levelCount[1] == 0 ? 0 : levelSum[1] / levelCount[1]));
        info.addProperty("ThirdScoreRate", round(levelCount[2] == 0 ? 0 : levelSum[2] / levelCount[2]));
        return ok(info);
    }

    private static double rate(JsonObject scores, JsonObject word) {
        String vocab = word.get("Vocab").getAsString();
        return scores.has(vocab) ? scores.get(vocab).getAsDouble() : 0;
    }

    private static double average(JsonObject scores, JsonArray words) {
        double sum = 0;
        for (JsonElement word : words) {
            sum += rate(scores, word.getAsJsonObject());
        }
        return words.size() == 0 ? 0 : sum / words.size();
    }

    private static double round(double value) {
        return Math.round(value * 10000) / 10000.0;
    }

    private static String ok(JsonElement data) {
        return result(1, "成功", data);
    }

    private static String result(int code, String message, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", code);
        answer.addProperty("Message", message);
        answer.add("Data", data);
        return answer.toString();
    }
}
