/*
 * Robolectric tests of the lawyer certification screens and onboarding wizard against the stub
 * backend. Each test logs in one of the seeded phones, or registers a new one, then fills forms by
 * view id. Pickers and the PictureSelector library are answered through Robolectric shadows. The
 * test then checks the next started activity, the JSON body the app posted and the account record
 * in the backend's Store. The helpers below build these flows: opened() waits for and takes the
 * next started activity, picture and choosePicture feed files into pickers, shown finds dialogs,
 * and body, account and uploaded read what the backend recorded.
 */
package com.qm.fw;

import static com.qm.fw.Launcher.next;
import static com.qm.fw.Launcher.tap;
import static com.qm.fw.Launcher.text;
import static com.qm.fw.Launcher.toast;
import static com.qm.fw.Launcher.type;
import static com.qm.fw.Launcher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.addresspicker.huichao.addresspickerlibrary.CityPickerDialog;
import com.bigkoo.pickerview.view.TimePickerView;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.qm.fw.ui.activity.FuzzyQueryActivity;
import com.qm.fw.ui.activity.HomeSettingActivity;
import com.qm.fw.ui.activity.IdentityActivity;
import com.qm.fw.ui.activity.IdentityOne24Activity;
import com.qm.fw.ui.activity.ImageSetActivity;
import com.qm.fw.ui.activity.PracticeCertifyActivity;
import com.qm.fw.ui.activity.lvshi.CertifyResultActivity;
import com.qm.fw.ui.activity.lvshi.ChargeActivity;
import com.qm.fw.ui.activity.lvshi.EduCertificationActivity;
import com.qm.fw.ui.activity.lvshi.LawyerMainActivity;
import com.qm.fw.ui.activity.lvshi.UserCertifyActivity;
import com.qm.fw.ui.activity.user.ProfessionActivity;
import com.qm.fw.ui.activity.user.UserMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import stub.backend.BackendServer;
import stub.backend.Store;

/** The lawyer's licence, profile, education, image and cover, and the onboarding wizard. */
@RunWith(RobolectricTestRunner.class)
public class CertifyTest {
    /** Not registered: the test registers it from the launcher. */
    static final String NEW_LAWYER = "13600000001";
    /** Every wizard step submitted: the licence approved, the rest in review. */
    static final String IN_REVIEW = "13600000002";
    /** Every wizard step approved but the personal image, not yet submitted. */
    static final String IMAGE_MISSING = "13600000003";
    /** The licence was refused. */
    static final String LICENCE_REFUSED = "13600000004";

    /**
     * Inspected through last(path), requests() and store() to see both the calls the app made and
     * the resulting account state.
     */
    private final BackendServer backend = Launcher.backend();

    @After
    public void stop() {
        Launcher.close();
    }

    @Test
    public void newLawyerRegistersGoesThroughTheWizardAndIsListedOnceApproved() throws Exception {
        // The lawyer card leads to the login screen, where the new phone is registered with
        // matching passwords.
        Activity login = AccountTest.openLogin(R.id.rl_layout1);
        AccountTest.register(backend, login, NEW_LAWYER, AccountTest.PASSWORD, AccountTest.PASSWORD);
        assertTrue(waitFor(() -> backend.last("user/api/register") != null));
        // A lawyer with nothing submitted lands on the licence form.
        Activity practice = logIn(login, NEW_LAWYER);
        assertTrue(practice instanceof PracticeCertifyActivity);
        fillLicence(practice, "11010201910012345");
        // fillLicence has already set the institution, number, issuer, date and city, so only the
        // two pages and the agreement remain.
        tap(practice, R.id.ll_education);
        choosePicture("info.png");
        tap(practice, R.id.ll_graduate);
        choosePicture("check.png");
        tap(practice, R.id.checkbox);
        tap(practice, R.id.tv_commit);

        Activity profession = opened();
        assertTrue(profession instanceof ProfessionActivity);
        // The institution chosen in the search is bound by the stub's id for it, 101, alongside
        // the licence audit.
        assertEquals("101", backend.last("education/api/bindingOffice").query.get("OfficeId"));
        JsonObject licence = body("education/api/licenses/audit");
        assertEquals("北京正衡律师事务所", licence.get("name").getAsString());
        assertEquals("11010201910012345", licence.get("number").getAsString());
        // The uploaded names end with names the app gives its files, not the picked info.png and
        // check.png, so these checks cover the app's own naming.
        assertTrue(uploaded(licence.get("certificate").getAsString()).getName().endsWith("practice_pic.png"));
        assertTrue(uploaded(licence.get("certificateCheck").getAsString()).getName().endsWith("practice_pic1.png"));
        assertEquals("待审核", account(NEW_LAWYER).auth.get("licenses"));

        type(profession, R.id.profile_edit, "执业五年，专注劳动与合同纠纷。");
        type(profession, R.id.honor_et, "优秀律师");
        tap(profession, R.id.lingyu_tv);
        // The speciality picker is a PopupWindow, so it is reached through the application
        // shadow's latest popup and not through the activity's views.
        PopupWindow fields = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = fields.getContentView().findViewById(R.id.gridview);
        // The twelve fields load asynchronously. Positions 2 and 3 are picked, and the label joins
        // them with a full-width comma in the order they were tapped.
        assertTrue(waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 12));
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.tv_field).performClick();
        grid.getAdapter().getView(3, null, grid).findViewById(R.id.tv_field).performClick();
        fields.getContentView().findViewById(R.id.tv_save).performClick();
        assertEquals("劳动纠纷，合同纠纷", ((TextView) profession.findViewById(R.id.lingyu_tv)).getText().toString());
        tap(profession, R.id.tv_commit);

        Activity charge = opened();
        assertTrue(charge instanceof ChargeActivity);
        // The speciality label is sent unchanged in the workAuth audit, and the Store marks it as
        // in review.
        assertEquals("劳动纠纷，合同纠纷", body("education/api/workAuth/audit").get("speciality").getAsString());
        assertEquals("待审核", account(NEW_LAWYER).auth.get("speciality"));
        tap(charge, R.id.rl_professional);
        View tiers = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView fees = tiers.findViewById(R.id.gridview);
        // The fee popup has two tiers; tapping position 1 chooses the second.
        assertTrue(waitFor(() -> fees.getAdapter() != null && fees.getAdapter().getCount() == 2));
        fees.getAdapter().getView(1, null, fees).findViewById(R.id.tv_field).performClick();
        tiers.findViewById(R.id.tv_save).performClick();
        tap(charge, R.id.tv_commit);

        Activity image = opened();
        assertTrue(image instanceof ImageSetActivity);
        tap(image, R.id.ll_upload);
        choosePicture("me.png");
        tap(image, R.id.tv_commit);
        Activity identity = opened();
        assertTrue(identity instanceof IdentityActivity);
        // The identity form is filled with the helpers VouchersTest uses for the same screen.
        VouchersTest.fill(identity, "11010119950808123X");
        VouchersTest.chooseSex(identity);
        tap(identity, R.id.identity_img1);
        VouchersTest.pick("front.png");
        tap(identity, R.id.identity_img2);
        VouchersTest.pick("rear.png");
        tap(identity, R.id.cb_agreement);
        tap(identity, R.id.tv_commit_identity);
        // The identity submit starts the user home and then the certification overview, in that
        // order.
        Activity home = opened();
        assertTrue(home instanceof UserMainActivity);
        assertTrue(opened() instanceof UserCertifyActivity);
        Store.Account a = account(NEW_LAWYER);
        // The home page becomes certified, yet the lawyer stays off the listed lawyers until the
        // identity is approved.
        assertTrue(waitFor(() -> "已认证".equals(a.auth.get("hasHome"))));
        assertTrue(backend.store().lawyers.stream().noneMatch(l -> l.id == a.id));

        // The identity review ends at the next login, approved as nothing names another outcome; that login opens the lawyer home.
        Activity lawyerHome = logInAgain(home, NEW_LAWYER);
        assertTrue(lawyerHome instanceof LawyerMainActivity);
        assertEquals("已认证", a.auth.get("identity"));
        tap(lawyerHome, R.id.own);
        // The Mine tab shows the name and sex from the identity form once the profile has loaded.
        assertTrue(waitFor(() -> "王小明".equals(text(lawyerHome, R.id.tv_name))));
        assertEquals("男", text(lawyerHome, R.id.tv_content));

        // Switched to the user side, the feed shows the new lawyer at the fee level of its years.
        tap(lawyerHome, R.id.tv_wallet);
        // On the lawyer Mine tab, tv_wallet opens the identity choice, and rl_layout2 picks the
        // user side.
        tap(opened(), R.id.rl_layout2);
        home = opened();
        assertTrue(home instanceof UserMainActivity);
        tap(home, R.id.shipin);
        RecyclerView cards = home.findViewById(R.id.recycler_view_viewpage);
        // The feed first shows the first seeded lawyer.
        assertTrue(waitFor(() -> "张伟".equals(FindingTest.cardName(cards))));
        // Swiped a moment apart, the feed ends with the new lawyer, listed after the others.
        for (int i = 1; i < backend.store().lawyers.size(); i++) {
            String before = FindingTest.cardName(cards);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            FindingTest.swipeLeft(home.findViewById(R.id.refresh));
            // Each swipe must change the shown name, so a swipe that does not advance fails here
            // instead of being counted.
            assertTrue(waitFor(() -> !before.equals(FindingTest.cardName(cards))));
        }
        assertEquals("王小明", FindingTest.cardName(cards));
        // The card shows the office bound during the licence step.
        assertEquals("北京正衡律师事务所", ((TextView) cards.getChildAt(0).findViewById(R.id.office_tv)).getText().toString());
        assertEquals("新锐律师", ((TextView) cards.getChildAt(0).findViewById(R.id.level_name)).getText().toString());
    }

    @Test
    public void licenceFormChecksThenResubmitsTheRefusedOne() throws Exception {
        Activity practice = logInAsLawyer(LICENCE_REFUSED);
        assertTrue(practice instanceof PracticeCertifyActivity);
        // A 16-digit number, one shorter than the 17-digit number that passes next, so only the
        // length toast appears.
        fillLicence(practice, "1510120171001111");
        tap(practice, R.id.tv_commit);
        // Each tap fires only the first failing check, in order: length, info page, check page,
        // agreement.
        assertEquals("执业证号长度错误", toast());
        type(practice, R.id.et_code, "15101201710011112");
        tap(practice, R.id.tv_commit);
        assertEquals("请上传证件信息页", toast());
        tap(practice, R.id.ll_education);
        choosePicture("info.png");
        tap(practice, R.id.tv_commit);
        assertEquals("请上传证件年检页", toast());
        tap(practice, R.id.ll_graduate);
        choosePicture("check.png");
        tap(practice, R.id.tv_commit);
        assertEquals("请勾选已阅读并同意《全民法务认证协议》", toast());
        // None of these failures reached the backend.
        assertNull(backend.last("education/api/licenses/audit"));

        tap(practice, R.id.checkbox);
        tap(practice, R.id.tv_commit);
        assertTrue(opened() instanceof ProfessionActivity);
        // The resubmission carries the refused record's id, 904, so that record is updated instead
        // of a new one being created.
        assertEquals(904, body("education/api/licenses/audit").get("id").getAsInt());
        assertEquals("15101201710011112", account(LICENCE_REFUSED).certs.get("licenses").get("number"));
        assertEquals("待审核", account(LICENCE_REFUSED).auth.get("licenses"));
    }

    @Test
    public void profileFromTheOverviewIsPrefilled() throws Exception {
        Activity overview = overview(IN_REVIEW);
        tap(overview, R.id.rl_certify_layout2);
        Activity profession = opened();
        assertTrue(profession instanceof ProfessionActivity);
        // The fields are filled from the stored speciality record after a request, so the text is
        // awaited.
        assertTrue(waitFor(() -> "婚姻家庭，房产纠纷".equals(((TextView) profession.findViewById(R.id.lingyu_tv)).getText().toString())));
        assertEquals("优秀青年律师", ((TextView) profession.findViewById(R.id.honor_et)).getText().toString());
        type(profession, R.id.honor_et, "优秀青年律师，十佳律师");
        tap(profession, R.id.tv_commit);
        assertTrue(waitFor(() -> backend.last("education/api/workAuth/audit") != null));
        // The introduction, left untouched on screen, is sent back as it was prefilled.
        assertEquals("执业三年，专注婚姻家庭与房产纠纷。", body("education/api/workAuth/audit").get("introduce").getAsString());
        assertEquals("优秀青年律师，十佳律师", account(IN_REVIEW).certs.get("speciality").get("honor"));
        // The same record, 902, is updated. The stored id is read through Number because the map
        // does not fix its numeric type.
        assertEquals(902, ((Number) account(IN_REVIEW).certs.get("speciality").get("id")).intValue());
    }

    @Test
    public void educationFromTheOverviewGoesInReviewThenShowsItsResult() throws Exception {
        Activity home = logInAsLawyer(IN_REVIEW);
        Activity overview = opened();
        assertTrue(overview instanceof UserCertifyActivity);
        // tv_state3 is the education row, still unsubmitted for this account.
        assertTrue(waitFor(() -> "未认证".equals(((TextView) overview.findViewById(R.id.tv_state3)).getText().toString())));
        tap(overview, R.id.rl_certify_layout3);
        Activity edu = opened();
        assertTrue(edu instanceof EduCertificationActivity);
        type(edu, R.id.school_et, "浙江大学");
        type(edu, R.id.professional_et, "法学");
        type(edu, R.id.number_tv, "103351201805001234");
        tap(edu, R.id.graduate_tv);
        // The date picker is confirmed with its preset date.
        shown(TimePickerView.class).findViewById(R.id.btnSubmit).performClick();
        tap(edu, R.id.layout1);
        ListView degrees = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listView);
        // Degree row 2 is sent as education 2, and the result screen later shows it as 本科.
        degrees.getAdapter().getView(2, null, degrees).findViewById(R.id.layout_container).performClick();
        tap(edu, R.id.education_img);
        choosePicture("diploma.png");
        tap(edu, R.id.checkbox);
        tap(edu, R.id.commit_tv);

        // A finished education submit opens IdentityOne24Activity.
        assertTrue(opened() instanceof IdentityOne24Activity);
        JsonObject sent = body("education/api/education/audit");
        assertEquals(2, sent.get("education").getAsInt());
        assertEquals("浙江大学", sent.get("school").getAsString());
        assertTrue(uploaded(sent.get("diploma").getAsString()).getName().endsWith("edu_certify_pic.png"));
        assertEquals("待审核", account(IN_REVIEW).auth.get("education"));

        // Once approved, the overview (切换身份 → 我是律师) opens the result as submitted.
        assertTrue(waitFor(() -> "已认证".equals(account(IN_REVIEW).auth.get("education"))));
        tap(home, R.id.own);
        tap(home, R.id.ll_change);
        tap(next(), R.id.rl_layout1);
        Activity again = opened();
        assertTrue(waitFor(() -> "已认证".equals(text(again, R.id.tv_state3))));
        tap(again, R.id.rl_certify_layout3);
        Activity result = opened();
        assertTrue(result instanceof CertifyResultActivity);
        // The result screen loads what was submitted, so its fields are awaited.
        assertTrue(waitFor(() -> "本科".equals(text(result, R.id.cengci))));
        assertEquals("浙江大学", text(result, R.id.yuanxiao));
    }

    @Test
    public void imageEndsTheWizardAndTheApprovedLawyerLogsIn() throws Exception {
        Activity image = logInAsLawyer(IMAGE_MISSING);
        assertTrue(image instanceof ImageSetActivity);
        tap(image, R.id.tv_commit);
        // Without a picture the submit is stopped locally with a toast.
        assertEquals("请上传头像", toast());
        tap(image, R.id.ll_upload);
        choosePicture("me.png");
        tap(image, R.id.tv_commit);

        assertTrue(opened() instanceof UserCertifyActivity);
        // One picked picture gives two uploads, a cover and an image, each under its own name set
        // by the app.
        JsonObject sent = body("user/api/home/set");
        assertTrue(uploaded(sent.get("cover").getAsString()).getName().endsWith("head_pic.png"));
        assertTrue(uploaded(sent.get("img").getAsString()).getName().endsWith("home_pic.png"));
        // Status 2 marks the account as a listed lawyer, and the later login then opens the lawyer
        // home.
        assertTrue(waitFor(() -> account(IMAGE_MISSING).status == 2));
        assertEquals("已认证", account(IMAGE_MISSING).auth.get("hasHome"));

        // A fresh main activity gives a Mine tab to reach settings from, because the current
        // screen is the overview.
        Activity main = Launcher.launch();
        tap(main, R.id.own);
        tap(main, R.id.rl_setting);
        tap(opened(), R.id.ll_logout);
        Activity home = AccountTest.logIn(opened(), IMAGE_MISSING, AccountTest.PASSWORD);
        assertTrue(home instanceof LawyerMainActivity);
    }

    /** Native graphics: the screen shows the chosen picture through the framework's image decoder. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void coverFromTheOverview() throws Exception {
        Activity overview = overview(IN_REVIEW);
        // tv_state4 shows the personal image row as certified, which this account needs before the
        // cover screen.
        assertTrue(waitFor(() -> "已认证".equals(((TextView) overview.findViewById(R.id.tv_state4)).getText().toString())));
        tap(overview, R.id.rl_certify_layout6);
        Activity cover = opened();
        assertTrue(cover instanceof HomeSettingActivity);
        tap(cover, R.id.iv_upload);
        // Item 2 of the chooser starts a video capture. Only its intent is checked before the
        // chooser is opened again.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, Shadows.shadowOf(cover).getNextStartedActivity().getAction());
        tap(cover, R.id.iv_upload);
        // Item 0 starts a gallery pick, which is answered with a generated 640x480 cover.png.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = Shadows.shadowOf(cover).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // receiveResult delivers the picked Uri as if the gallery had returned it.
        Shadows.shadowOf(cover).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("cover.png"))));
        tap(cover, R.id.tv_next_step);

        assertTrue(waitFor(() -> backend.last("user/api/cover/set") != null));
        File stored = uploaded(body("user/api/cover/set").get("img").getAsString());
        assertTrue(stored.getName().endsWith("cover_pic.png"));
        // The test waits for the stored file itself as well as for the recorded request.
        assertTrue(waitFor(stored::isFile));
        // The cover URL that was sent is what the Store keeps under hasImage.
        assertEquals(body("user/api/cover/set").get("img").getAsString(), account(IN_REVIEW).certs.get("hasImage").get("img"));

        // On a phone with storage, a camera photo taken on the screen opened again is the cover
        // that next step sends.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(overview, R.id.rl_certify_layout6);
        Activity again = opened();
        tap(again, R.id.iv_upload);
        // Item 1 starts the camera, which offers an output Uri only now that storage is mounted.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent shot = Shadows.shadowOf(again).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // The camera is simulated by writing a 240x480 PNG to the Uri the app put in EXTRA_OUTPUT.
        try (OutputStream out = again.getContentResolver().openOutputStream(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            ImageIO.write(new BufferedImage(240, 480, BufferedImage.TYPE_INT_RGB), "png", out);
        }
        // The result data is null, as it is for a camera given EXTRA_OUTPUT, so the photo exists
        // only at that Uri.
        Shadows.shadowOf(again).receiveResult(shot, Activity.RESULT_OK, null);
        tap(again, R.id.tv_next_step);
        // The test counts requests to the cover endpoint; the second one is for this photo.
        assertTrue(waitFor(() -> backend.requests().stream().filter(r -> r.path.equals("user/api/cover/set")).count() == 2));
        File photo = uploaded(body("user/api/cover/set").get("img").getAsString());
        assertTrue(waitFor(() -> {
            try {
                BufferedImage sent = ImageIO.read(photo);
                // Height greater than width tells the 240x480 photo apart from the 640x480 gallery
                // picture, so a resent earlier cover fails the check.
                return sent != null && sent.getHeight() > sent.getWidth();
            } catch (IOException e) {
                return false;
            }
        }));
    }

    // ---- steps ----

    /** Launcher → Mine → 律师 → log in; returns the screen the login opens. */
    static Activity logInAsLawyer(String phone) throws Exception {
        return logIn(AccountTest.openLogin(R.id.rl_layout1), phone);
    }

    /** Mine → 设置 → 退出登录, then a login on the screen that opens; returns the screen the login opens. */
    static Activity logInAgain(Activity home, String phone) throws Exception {
        tap(home, R.id.own);
        tap(home, R.id.rl_setting);
        tap(opened(), R.id.ll_logout);
        return logIn(opened(), phone);
    }

    /**
     * Unlike AccountTest.logIn, this does not wait for the login flag; opened() takes whatever
     * screen the login starts, such as a wizard step.
     */
    static Activity logIn(Activity login, String phone) throws Exception {
        type(login, R.id.own_login_input_user, phone);
        type(login, R.id.own_login_input_password, AccountTest.PASSWORD);
        tap(login, R.id.ll_login);
        return opened();
    }

    /** A lawyer with nothing left to submit logs in: the user home opens the certification overview. */
    static Activity overview(String phone) throws Exception {
        // Fails unless the login first lands on the user home, which then starts the overview.
        assertTrue(logInAsLawyer(phone) instanceof UserMainActivity);
        Activity overview = opened();
        assertTrue(overview instanceof UserCertifyActivity);
        return overview;
    }

    /** Institution 北京正衡律师事务所 through the search, the given number, today's date, issuing body and the first city. */
    static void fillLicence(Activity practice, String number) throws Exception {
        tap(practice, R.id.tv_jigou);
        Activity search = opened();
        assertTrue(search instanceof FuzzyQueryActivity);
        type(search, R.id.fuzzy_search_et, "正衡");
        tap(search, R.id.fuzzy_search_tv);
        RecyclerView found = search.findViewById(R.id.fuzzy_recycler);
        // The search for 正衡 must give exactly one hit.
        assertTrue(waitFor(() -> found.getAdapter().getItemCount() == 1));
        // Idling 100 ms lets the list lay out, so that the view holder at position 0 exists before
        // it is clicked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The search result is passed back by hand: its result code and intent go to the licence
        // screen, with the search's start intent as the request.
        Shadows.shadowOf(practice).receiveResult(search.getIntent(), Shadows.shadowOf(search).getResultCode(),
                Shadows.shadowOf(search).getResultIntent());
        assertEquals("北京正衡律师事务所", ((TextView) practice.findViewById(R.id.tv_jigou)).getText().toString());

        type(practice, R.id.et_code, number);
        type(practice, R.id.et_jiguan, "北京市司法局");
        tap(practice, R.id.rl_date_gave);
        // Submit confirms the date the picker opens on.
        shown(TimePickerView.class).findViewById(R.id.btnSubmit).performClick();
        tap(practice, R.id.rl_city);
        // The city dialog is confirmed by finding the view whose text is 确定.
        tapText(shown(CityPickerDialog.class).getWindow().getDecorView(), "确定");
        // The condition never holds, so waitFor only runs its full limit of 10 while the chosen
        // city reaches the form.
        waitFor(() -> false, 10);
        // Any non-empty city counts as chosen.
        assertTrue(((TextView) practice.findViewById(R.id.tv_city1)).getText().length() > 0);
    }

    /**
     * The app opened PictureSelector: the picture is chosen and confirmed, which the library's
     * preview screen answers with this result.
     */
    static void choosePicture(String name) throws Exception {
        Activity picker = opened();
        assertTrue(picker instanceof PictureSelectorActivity);
        // Only the path and mime type are set; the other LocalMedia fields keep their defaults.
        LocalMedia media = new LocalMedia();
        media.setPath(picture(name).getPath());
        media.setMimeType("image/png");
        Intent chosen = new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_SELECT_LIST,
                new ArrayList<>(Collections.singletonList(media)));
        Shadows.shadowOf(picker).callOnActivityResult(PictureConfig.PREVIEW_VIDEO_CODE, Activity.RESULT_OK, chosen);
        // The condition never holds, so this only lets the app handle the selection before the
        // caller goes on.
        waitFor(() -> false, 10);
    }

    /** A 640x480 PNG in the app's cache. */
    static File picture(String name) throws Exception {
        // The file is written again on every call, so the same name can be picked more than once.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The showing dialog of the class, or (for the time picker) the one holding its buttons. */
    static Dialog shown(Class<?> cls) throws Exception {
        // A one-slot array lets the lambda store the match.
        Dialog[] found = new Dialog[1];
        boolean ok = waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // A TimePickerView is matched by its btnSubmit child, since its dialog is not of
                // that class. If several dialogs match, the last one in the list wins.
                if (d.isShowing() && (cls.isInstance(d) || cls == TimePickerView.class && d.findViewById(R.id.btnSubmit) != null)) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        // On failure, the message lists the dialogs that were shown.
        assertTrue("no " + cls.getSimpleName() + " among " + ShadowDialog.getShownDialogs(), ok);
        return found[0];
    }

    /** The activity the app starts next, once it has started one. */
    static Activity opened() throws Exception {
        // peek does not consume the intent, so next() still returns that activity. If the wait
        // times out, next() is called anyway.
        waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next();
    }

    static void tapText(View root, String text) {
        // Once a view matches, it is clicked and not searched further. The walk still goes through
        // its siblings, so every matching view is clicked.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tapText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** The object stored by the OSS replacement under a URL it handed out. */
    static File uploaded(String url) {
        // The assertion message is the URL, so a non-file URL shows up in the failure.
        assertTrue(url, url.startsWith("file:"));
        return new File(Uri.parse(url).getPath());
    }

    JsonObject body(String path) {
        // Only the latest request to the path is parsed.
        return JsonParser.parseString(backend.last(path).body).getAsJsonObject();
    }

    Store.Account account(String phone) {
        // get() throws NoSuchElementException when no account has the phone.
        return backend.store().accounts.stream().filter(a -> phone.equals(a.phone)).findFirst().get();
    }
}
