/*
 * Feeds JSON task entries straight into UnzipTaskParser and UpdateTaskParser and records every
 * event they post on the EventBus. It then compares the recorded list with the expected one. The
 * subscriber turns each event into one string, so a whole sequence of posts can be checked with a
 * single assertEquals. The bus comes from EventBus.getInstance() and is shared by all tests, so it
 * is subscribed before each test and unsubscribed after it; otherwise a leftover subscriber would
 * add events to the next test's list. The last test drives a whole task built by TaskFactory and
 * checks only the final event.
 */
package com.tornenor.module_umi.Tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tornenor.module_umi.Helper.EventBus;
import com.tornenor.module_umi.UI.Fragments.Progressbar.ProgressUpdateEventData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The unzip and update parsers' branches: each status, progress, message forms, recommended_update;
 * and a failed task ending the polling.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskParserTest {
    /**
     * Lists every event name a parser may post here; the same array drives subscribe and
     * unsubscribe, so the two stay paired.
     */
    private static final String[] NAMES = {"EventProgressUpdate", "EventUnzipTaskComplete", "EventUnzipTaskError",
            "EventUpdateTaskError", "EventShowUpdateTips"};
    private final List<String> events = new ArrayList<>();
    /**
     * Flattens progress payloads to task|message|progress, so a missing message shows as an empty
     * middle field, as in Updating||20. Any other non-null data is appended after a space, and
     * null data leaves just the event name.
     */
    private final EventBus.Subscriber subscriber = e -> {
        Object d = e.getData();
        if (d instanceof ProgressUpdateEventData) {
            ProgressUpdateEventData p = (ProgressUpdateEventData) d;
            d = p.getTaskName() + "|" + p.getMessage() + "|" + p.getProgress();
        }
        events.add(e.getName() + (d != null ? " " + d : ""));
    };

    @Before
    public void subscribe() {
        for (String n : NAMES) EventBus.getInstance().subscribe(n, subscriber);
    }

    @After
    public void unsubscribe() {
        for (String n : NAMES) EventBus.getInstance().unsubscribe(n, subscriber);
    }

    /**
     * The org.json parser accepts single-quoted keys and strings, which keeps the inline entries
     * free of escaped quotes.
     */
    private static JSONObject entry(String json) throws Exception {
        return new JSONObject(json);
    }

    @Test
    public void unzipEachStatus() throws Exception {
        UnzipTaskParser p = new UnzipTaskParser();
        p.parseUnzipData(entry("{'name':'unzip','status':'starting'}"));
        p.parseUnzipData(entry("{'name':'unzip','status':'pending'}"));
        // On the unzip path, starting and pending post nothing, so the list must still be empty
        // before the later statuses arrive.
        assertEquals(List.of(), events);
        p.parseUnzipData(entry("{'status':'processing','progress':40,'message':{'key':'Progress','args':[40]}}"));
        p.parseUnzipData(entry("{'status':'finished'}"));
        p.parseUnzipData(entry("{'status':'error','error_code':5,'message':{'key':'Disk full','args':[]}}"));
        // The message key Progress with argument 40 is formatted into 40% done. The error event
        // carries only the text from its key; error_code does not appear in it.
        assertEquals(List.of("EventProgressUpdate Unpacking resources|40% done|40", "EventUnzipTaskComplete",
                "EventUnzipTaskError Disk full"), events);
    }

    @Test
    public void processingWithStringMessageOrNoProgress() throws Exception {
        UpdateTaskParser p = new UpdateTaskParser();
        p.parseUpdateData(entry("{'status':'processing','message':'no progress'}"));
        p.parseUpdateData(entry("{'status':'processing','progress':10,'message':'plain text'}"));
        p.parseUpdateData(entry("{'status':'processing','progress':20}"));
        // The entry without progress posts nothing at all. A string message passes through as is,
        // and a missing message gives an empty message in the payload.
        assertEquals(List.of("EventProgressUpdate Updating|plain text|10", "EventProgressUpdate Updating||20"), events);
    }

    @Test
    public void errorPostsOnlyFormattedJsonMessages() throws Exception {
        UpdateTaskParser p = new UpdateTaskParser();
        p.parseUpdateData(entry("{'status':'error','message':'plain'}"));
        p.parseUpdateData(entry("{'status':'error','message':{'args':[1]}}"));
        p.parseUpdateData(entry("{'status':'error','message':{'key':'NoUpdateUrl','args':[404]}}"));
        // Only the third entry posts. A plain string message and a message object with no key are
        // both dropped, while key NoUpdateUrl with argument 404 is formatted into the full text.
        assertEquals(List.of("EventUpdateTaskError No update server configured (error 404)"), events);
    }

    @Test
    public void pendingShowsUpdateTipsOnlyWhenRecommended() throws Exception {
        UpdateTaskParser p = new UpdateTaskParser();
        p.parseUpdateData(entry("{'status':'pending'}"));
        p.parseUpdateData(entry("{'status':'pending','custom':{'recommended_update':false}}"));
        assertEquals(List.of(), events);
        p.parseUpdateData(entry("{'status':'pending','message':'m','custom':{'recommended_update':true}}"));
        p.parseUpdateData(entry("{'status':'finished'}"));
        // Tips appear only for the pending entry with recommended_update true. On the update path,
        // finished posts none of the subscribed events.
        assertEquals(List.of("EventShowUpdateTips"), events);
    }

    @Test
    public void aFailedTaskEndsAsErrorNotCompleted() {
        // With the third setting true, the first task from TaskFactory ends in error here. The
        // setting is put back to false at the end because the config instance outlives this test.
        UMITaskConfig.getInstance().updateConfig("", "", "true");
        BasicTask task = TaskFactory.createTasks().get(0);
        assertTrue(task.start());
        // Polls at most 20 times, so a task that never settles ends the loop instead of hanging;
        // the assertion after the loop then fails.
        for (int i = 0; i < 20 && !task.isCompletedOrError(); i++) task.updateStatus();
        assertTrue(task.isCompletedOrError());
        assertFalse(task.isCompleted());
        // The error event must be the last one recorded, so nothing may be posted after the
        // failure ends the polling.
        assertEquals("EventUpdateTaskError No update server configured (error 404)", events.get(events.size() - 1));
        UMITaskConfig.getInstance().updateConfig("", "", "false");
    }
}
