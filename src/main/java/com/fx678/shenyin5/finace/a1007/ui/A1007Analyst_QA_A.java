/*
 * Plugs the question-and-answer feed into RemoteListA: a title, a feed address and a conversion of
 * each JSON item into one two-string row.
 */
package com.fx678.shenyin5.finace.a1007.ui;

import com.fx678.shenyin5.finace.R;
import com.fx678.shenyin5.finace.main.ui.RemoteListA;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分析师问答: the analysts' answers to readers' questions, newest first.
 */
public class A1007Analyst_QA_A extends RemoteListA {

    @Override
    protected int getTitleId() {
        return R.string.analyst_qa_title;
    }

    @Override
    protected String getUrl() {
        return "http://quotes.example/api/16/analyst/qa.php";
    }

    @Override
    protected String[] toRow(JSONObject item) throws JSONException {
        // getString throws JSONException when question, analyst or answer is absent, so one
        // incomplete item fails its conversion.
        return new String[]{"问：" + item.getString("question"),
                item.getString("analyst") + " 答：" + item.getString("answer")};
    }
}
