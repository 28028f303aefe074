package com.example.administrator.mojing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.mojing.application.MyApp;
import com.example.administrator.mojing.mvp.view.activity.ErCodeActivity;
import com.example.administrator.mojing.mvp.view.activity.LoginActivity;
import com.example.administrator.mojing.mvp.view.activity.MainActivity;
import com.example.administrator.mojing.mvp.view.fragment.SetFragment;
import com.stx.xhb.androidx.XBanner;
import com.zhy.http.okhttp.utils.LoadingCustom;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SetFragmentTest {

    static final String MEMBER = "{'nickname':'Amy','inviteCode':'INV1','phone':'138','leagueId':5,'gradeName':'',"
            + "'region_agent':'华东','agentId':2,'communityStar':2,'agentName':'会员','balance':'9',"
            + "'translate':'1.5','points':'7','ticket':'4','headImg':'${base}img/none.png'}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    File data;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    /** Writes the store's data (one member, token "t1") and launches the app as the start does. */
    MainActivity launch(String details, String orders, String status, String token) throws Exception {
        data = folder.newFile();
        write(details, orders, status);
        controller = Start.launch(data, token);
        return activity = controller.get();
    }

    void write(String details, String orders, String status) throws Exception {
        String json = "{'members':{'t1':{'details':" + details + ",'orders':" + orders + "}},"
                + "'banners':[{'path':'${base}img/banner1.png'},{'path':'${base}img/none.png'}],"
                + "'config':{'NEWRECOMME':'" + status + "'}}";
        Files.write(data.toPath(), json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    TextView text(int id) {
        return activity.findViewById(id);
    }

    boolean shows(int id, String text) {
        return text(id).getVisibility() == View.VISIBLE && text(id).getText().toString().equals(text);
    }

    static int resourceOf(Drawable drawable) {
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    @After
    public void stopServer() {
        Start.server.stop();
    }

    @Test
    public void launcherShowsMineTab() throws Exception {
        launch(MEMBER, "[]", "1", null);
        assertSame(MyApp.getInstance(), activity.getApplication());
        assertTrue(activity.getFragmentManager().findFragmentById(android.R.id.content) instanceof SetFragment);
        assertTrue(activity.findViewById(R.id.xbanner) instanceof XBanner);
    }
}
