// Stand-in for the wrong/hard question part of the older ZNBK server (api/ZNBK/...), beside StandInServer.
// Data: wronghard.json (each student's wrong and hard question records, their earlier answers and favourites)
// and wronghard_questions.json (the question bank, NtxlPaperEntity.QuesFromTK objects).
//   GET  W_ZNBK_GetWrongItemList?StuId&SchoolId&SubjectId&LphaseCode&ItemType (1 wrong, 3 hard) -> WrongFragmentBean:
//        the student's records of that list for the subject and stage, grouped by WrongItemType (1 today,
//        2 not consolidated, 3 consolidated), then by question type.
//   POST /api/ZNBK/W_ZNBK_GetWrongOrHardQueDetail (PostJsonBody; ItemType 1 wrong, 2 hard) -> [NtxlPaperEntity]:
//        the asked questions that are in that list, in the order asked; FavouriteAndNote carries the key as
//        ItemAnswer, the earlier answer (if any) judged against the key, SubmitState 2 when all parts were answered.
//   GET  W_ZNBK_SaveOrDeletelFavourite?QuesID&StuID&Flag(1 save, 0 delete)&TypeNo&GenreID&QuesBrief... -> 1 (0 if refused)
//   GET  W_ZNBK_GetFavouriteList?StuID&SearchInfo&TypeNo&GenreID&PageNumber&PageSize -> {TotalCount, ModelFavourite}
// Favourites are kept in memory for as long as the server runs, starting from the file's.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

final class WrongHardArea implements StandInServer.Area {
    /** StuID -> QuesID -> favourite row; filled from wronghard.json on first use. */
    private Map<String, Map<String, JsonObject>> favourites;

    @Override
    public String answer(StandInServer server, String method, String path, Map<String, String> query, String body,
                         String self) throws IOException {
        if (!path.contains("/ZNBK/")) {
            return null;
        }
        if (path.endsWith("/W_ZNBK_GetWrongItemList")) {
            return wrongItemList(server, query).toString();
        } else if (path.equals("/api/ZNBK/W_ZNBK_GetWrongOrHardQueDetail") && "POST".equals(method)) {
            return detail(server, JsonParser.parseString(body).getAsJsonObject()).toString();
        } else if (path.endsWith("/W_ZNBK_SaveOrDeletelFavourite")) {
            return saveOrDelete(server, query);
        } else if (path.endsWith("/W_ZNBK_GetFavouriteList")) {
            return favouriteList(server, query).toString();
        }
        return null;
    }

    private static JsonObject student(StandInServer server, String stuId) throws IOException {
        JsonObject students = server.read("wronghard.json").getAsJsonObject().getAsJsonObject("students");
        return stuId != null && students.has(stuId) ? students.getAsJsonObject(stuId) : new JsonObject();
    }

    private static JsonObject question(StandInServer server, String quesId) throws IOException {
        for (JsonElement element : server.read("wronghard_questions.json").getAsJsonArray()) {
            if (element.getAsJsonObject().get("QuesID").getAsString().equals(quesId)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray records(JsonObject student, String list) {
        return student.has(list) ? student.getAsJsonArray(list) : new JsonArray();
    }

    private static String string(Map<String, String> query, String key) {
        String value = query.get(key);
        return value == null ? "" : value;
    }

    // ---- wrong / hard list ----

    private JsonObject wrongItemList(StandInServer server, Map<String, String> query) throws IOException {
        String list = "3".equals(query.get("ItemType")) ? "hard" : "wrong";
        String subject = string(query, "SubjectId");
        String stage = string(query, "LphaseCode");
        int[] counts = new int[4];
        // WrongItemType -> TypeNo -> row
        Map<Integer, Map<String, JsonObject>> groups = new LinkedHashMap<>();
        for (JsonElement element : records(student(server, query.get("StuId")), list)) {
            JsonObject record = element.getAsJsonObject();
            JsonObject question = question(server, record.get("QuesID").getAsString());
            if (question == null || (!subject.isEmpty() && !subject.equals(question.get("SubjectID").getAsString()))
                    || (!stage.isEmpty() && !stage.equals(question.get("StageNo").getAsString()))) {
                continue;
            }
            int wrongItemType = record.get("WrongItemType").getAsInt();
            counts[wrongItemType]++;
            JsonObject typeInfo = question.getAsJsonObject("TypeInfo");
            JsonObject row = groups.computeIfAbsent(wrongItemType, k -> new LinkedHashMap<>())
                    .computeIfAbsent(typeInfo.get("TypeNo").getAsString(), typeNo -> {
                        JsonObject created = new JsonObject();
                        created.addProperty("QuesTypeID", typeNo);
                        created.addProperty("QuesTypeName", typeInfo.get("TypeName").getAsString());
                        created.addProperty("ItemNum", 0);
                        created.add("QuesIds", new JsonArray());
                        return created;
                    });
            JsonObject quesId = new JsonObject();
            quesId.addProperty("QuesId", record.get("QuesID").getAsString());
            quesId.addProperty("UpdateTime", record.get("UpdateTime").getAsString());
            row.getAsJsonArray("QuesIds").add(quesId);
            row.addProperty("ItemNum", row.getAsJsonArray("QuesIds").size());
        }
        JsonArray typeList = new JsonArray();
        for (Map.Entry<Integer, Map<String, JsonObject>> group : groups.entrySet()) {
            JsonObject type = new JsonObject();
            type.addProperty("WrongItemType", group.getKey());
            JsonArray rows = new JsonArray();
            group.getValue().values().forEach(rows::add);
            type.add("ModelWrongItemListInfo", rows);
            typeList.add(type);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("WrongItemTodayNum", counts[1]);
        answer.addProperty("WrongItemNum", counts[2]);
        answer.addProperty("WrongItemReviewedNum", counts[3]);
        answer.add("ModelWrongItemTypeListInfo", typeList);
        return answer;
    }

    // ---- question details ----

    private JsonArray detail(StandInServer server, JsonObject request) throws IOException {
        String stuId = request.has("StuId") ? request.get("StuId").getAsString() : "";
        JsonObject student = student(server, stuId);
        JsonArray list = records(student, request.has("ItemType") && request.get("ItemType").getAsInt() == 2 ? "hard" : "wrong");
        JsonObject answers = student.has("answers") ? student.getAsJsonObject("answers") : new JsonObject();
        JsonArray result = new JsonArray();
        if (!request.has("QuesID") || !request.get("QuesID").isJsonArray()) {
            return result;
        }
        for (JsonElement asked : request.getAsJsonArray("QuesID")) {
            String quesId = asked.getAsJsonObject().get("QuesId").getAsString();
            JsonObject question = question(server, quesId);
            if (question == null || !contains(list, quesId)) {
                continue;
            }
            JsonObject entity = new JsonObject();
            entity.add("FavouriteAndNote", favouriteAndNote(server, stuId, question,
                    answers.has(quesId) ? answers.getAsJsonArray(quesId) : new JsonArray()));
            entity.add("QuesFromTK", question);
            result.add(entity);
        }
        return result;
    }

    private static boolean contains(JsonArray records, String quesId) {
        for (JsonElement record : records) {
            if (record.getAsJsonObject().get("QuesID").getAsString().equals(quesId)) {
                return true;
            }
        }
        return false;
    }

    /** One answer item per sub-child, the key as ItemAnswer, the earlier answer judged against it. */
    private JsonObject favouriteAndNote(StandInServer server, String stuId, JsonObject question, JsonArray earlier)
            throws IOException {
        JsonArray childList = new JsonArray();
        int answered = 0;
        int items = 0;
        for (JsonElement childElement : question.getAsJsonArray("ChildList")) {
            JsonObject child = childElement.getAsJsonObject();
            JsonArray subChildList = new JsonArray();
            for (JsonElement subElement : child.getAsJsonArray("SubChildList")) {
                JsonObject subChild = subElement.getAsJsonObject();
                String key = subChild.get("SubChildAnswer").getAsString();
                String stuAnswer = items < earlier.size() ? earlier.get(items).getAsString() : "";
                items++;
                if (!stuAnswer.isEmpty()) {
                    answered++;
                }
                double score = key.equals(stuAnswer) ? 1 : 0;
                JsonObject item = new JsonObject();
                item.addProperty("Score", score);
                item.addProperty("ItemIndex", 0);
                item.addProperty("ItemAnswer", key);
                item.addProperty("StuAnswer", stuAnswer);
                item.addProperty("ImagePath", "");
                item.addProperty("AudioPath", "");
                item.addProperty("TotalScore", 1);
                item.addProperty("ScoreRate", score);
                JsonArray subChildItem = new JsonArray();
                subChildItem.add(item);
                JsonObject answerSubChild = new JsonObject();
                answerSubChild.addProperty("SubChildIndex", subChild.get("SubChildIndex").getAsInt());
                answerSubChild.add("SubChildItem", subChildItem);
                subChildList.add(answerSubChild);
            }
            JsonObject answerChild = new JsonObject();
            answerChild.addProperty("ChildIndex", child.get("ChildIndex").getAsInt());
            answerChild.add("SubChildList", subChildList);
            childList.add(answerChild);
        }
        String quesId = question.get("QuesID").getAsString();
        JsonObject favouriteAndNote = new JsonObject();
        favouriteAndNote.addProperty("QuesID", quesId);
        favouriteAndNote.addProperty("IsFavourite", favourites(server, stuId).containsKey(quesId));
        favouriteAndNote.addProperty("NoteID", "");
        favouriteAndNote.addProperty("SubmitState", answered == 0 ? 0 : answered == items ? 2 : 1);
        favouriteAndNote.add("ChildList", childList);
        return favouriteAndNote;
    }

    // ---- favourites ----

    private synchronized Map<String, JsonObject> favourites(StandInServer server, String stuId) throws IOException {
        if (favourites == null) {
            favourites = new LinkedHashMap<>();
            JsonObject students = server.read("wronghard.json").getAsJsonObject().getAsJsonObject("students");
            for (String student : students.keySet()) {
                Map<String, JsonObject> rows = new LinkedHashMap<>();
                for (JsonElement row : records(students.getAsJsonObject(student), "favourites")) {
                    rows.put(row.getAsJsonObject().get("QuesID").getAsString(), row.getAsJsonObject());
                }
                favourites.put(student, rows);
            }
        }
        return favourites.computeIfAbsent(stuId, k -> new LinkedHashMap<>());
    }

    private synchronized String saveOrDelete(StandInServer server, Map<String, String> query) throws IOException {
        String quesId = string(query, "QuesID");
        String stuId = string(query, "StuID");
        if (quesId.isEmpty() || stuId.isEmpty()) {
            return "0";
        }
        Map<String, JsonObject> rows = favourites(server, stuId);
        if (!"1".equals(query.get("Flag"))) {
            rows.remove(quesId);
            return "1";
        }
        JsonObject question = question(server, quesId);
        JsonObject row = new JsonObject();
        row.addProperty("QuesID", quesId);
        row.addProperty("TypeNo", question != null ? question.getAsJsonObject("TypeInfo").get("TypeNo").getAsString() : string(query, "TypeNo"));
        row.addProperty("TypeName", question != null ? question.getAsJsonObject("TypeInfo").get("TypeName").getAsString() : "");
        row.addProperty("GenreID", question != null ? question.getAsJsonObject("GenreInfo").get("GenreID").getAsString() : string(query, "GenreID"));
        row.addProperty("GenreName", question != null ? question.getAsJsonObject("GenreInfo").get("GenreName").getAsString() : "");
        row.addProperty("QuesBrief", question != null ? question.get("QuesBrief").getAsString() : string(query, "QuesBrief"));
        row.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        rows.put(quesId, row);
        return "1";
    }

    private synchronized JsonObject favouriteList(StandInServer server, Map<String, String> query) throws IOException {
        String search = string(query, "SearchInfo");
        String typeNo = string(query, "TypeNo");
        String genreId = string(query, "GenreID");
        JsonArray matches = new JsonArray();
        for (JsonObject row : favourites(server, string(query, "StuID")).values()) {
            if (row.get("QuesBrief").getAsString().contains(search)
                    && (typeNo.isEmpty() || typeNo.equals(row.get("TypeNo").getAsString()))
                    && (genreId.isEmpty() || genreId.equals(row.get("GenreID").getAsString()))) {
                matches.add(row);
            }
        }
        int pageSize = Integer.parseInt(query.getOrDefault("PageSize", "10"));
        int pageNumber = Integer.parseInt(query.getOrDefault("PageNumber", "1"));
        JsonArray page = new JsonArray();
        for (int i = (pageNumber - 1) * pageSize; i >= 0 && i < matches.size() && page.size() < pageSize; i++) {
            page.add(matches.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("TotalCount", matches.size());
        answer.add("ModelFavourite", page);
        return answer;
    }
}
