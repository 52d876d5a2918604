/*
 * A single click listener shared by many screens, where the type code picks the action to run and
 * the class the target is cast to. Some cases hand off to a static method on the target's class.
 * Others dismiss a dialog, copy crash text or open a fragment, and some validate form parameters
 * before sending a login, register or password request through ApiClient. The download case
 * gathers the selected chapters and merges them with any saved record. It then saves the result,
 * opens the info screen and starts downloading.
 */
package app.core;

import android.view.View;

import com.beizi.fusion.asnp.adn.ad.widget.activity.ASNPDownloadPromptActivity;
import com.beizi.fusion.asnp.adn.ad.widget.activity.ASNPLandingPageActivity;
import com.luck.picture.lib.camera.view.CaptureLayout;
import com.qc.common.en.data.Data;
import com.qc.common.ui.activity.CrashActivity;
import com.qc.common.ui.adapter.DownloadAdapter;
import com.qc.common.ui.fragment.DownloadFragment;
import com.qc.common.ui.fragment.DownloadInfoFragment;
import com.qc.common.ui.fragment.LoginFragment;
import com.qc.common.ui.fragment.PersonCacheFragment;
import com.qc.common.ui.fragment.PersonFragment;
import com.qc.common.ui.fragment.PersonInfoFragment;
import com.qc.common.ui.fragment.PersonPassFragment;
import com.qc.common.ui.fragment.SearchBaseFragment;
import com.qc.common.ui.fragment.SearchFragment;
import com.qc.common.ui.fragment.ShelfFragment;
import com.qc.common.ui.presenter.LoginPresenter;
import com.qc.common.ui.presenter.PassPresenter;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.HashMap;

import the.one.base.ui.fragment.BaseFragment;
import the.one.base.util.QMUIDialogUtil;
import the.one.base.util.SpUtil;

import xin.mycomic.common.model.ChapterInfo;
import xin.mycomic.common.model.EntityInfo;
import xin.mycomic.common.model.builder.EntityInfoBuilder;
import xin.mycomic.common.util.StringUtil;

public final class ClickDispatcher3
  implements View.OnClickListener
{
  /**
   * Action selector matched in onClick: values 0 to 12 have their own cases, and any other value
   * falls to the shelf menu. The target must be of the class that case casts to, or the click
   * throws ClassCastException.
   */
  public final int type;
  public final Object target;
  
  public ClickDispatcher3(Object target, int type) {
    this.type = type;
    this.target = target;
  }
  
  @Override
  public final void onClick(View view)
  {
    switch (this.type)
    {
    // Cases 0 to 2 pass the clicked view to a static handler on the target's class.
    case 0:
      com.beizi.fusion.ao.f((com.beizi.fusion.ao) this.target, view);
      return;
    case 1:
      ASNPDownloadPromptActivity.a((ASNPDownloadPromptActivity) this.target, view);
      return;
    case 2:
      ASNPLandingPageActivity.a((ASNPLandingPageActivity) this.target, view);
      return;
    case 3:
    {
      // pictureselector v2.7.3-rc10: CaptureLayout's left/right ClickListener fields are private with no getter; no public member fires them.
      // CaptureClickListener listener = ((CaptureLayout) this.target).c;
      // if (listener != null) {
      //   listener.onClick();
      // }
      return;
    }
    case 4:
    {
      QMUITipDialog dialog = (QMUITipDialog) this.target;
      dialog.dismiss();
      return;
    }
    case 5:
    {
      CrashActivity activity = (CrashActivity) this.target;
      // The error text says "点击复制": a click copies the crash to the clipboard.
      UpdateUtil.copyToClipboard(activity, activity.crashInfo);
      return;
    }
    case 6:
    {
      DownloadFragment fragment = (DownloadFragment) this.target;
      DownloadAdapter adapter = fragment.adapter;
      // Chapters are collected in the adapter's list order, keeping only those whose id is in the
      // adapter's selected set.
      ArrayList chapters = new ArrayList<>();
      for (ChapterInfo chapter : adapter.chapterList) {
        if (adapter.selectedIds.contains(chapter.getId())) {
          chapters.add(chapter);
        }
      }
      if (adapter.entity.getInfo().getOrder() == 0) {
        StringUtil.swapList(chapters);
      }
      // With nothing selected, only a fail tip is shown, and nothing is saved or downloaded.
      if (chapters.isEmpty()) {
        fragment.showFailTips("\u8bf7\u9009\u62e9\u4e0b\u8f7d\u7ae0\u8282\uff01");
      } else {
        // Any earlier download record for this entity is loaded by the same key, so chapters
        // queued before are kept in the new record.
        EntityInfo saved = DownloadHelper.load(DownloadHelper.toKey(fragment.entity.getInfo()));
        ArrayList savedChapters = new ArrayList<>();
        if (saved != null) {
          savedChapters.addAll(saved.getChapterInfoList());
        }
        if (!savedChapters.isEmpty() && !chapters.isEmpty()) {
          // merge both id-ordered lists, keeping one entry per chapter id
          ArrayList merged = new ArrayList<>();
          // step counts entries taken from both lists, which bounds the loop at their combined
          // length.
          int total = savedChapters.size() + chapters.size();
          int savedIndex = 0;
          int chapterIndex = 0;
          for (int step = 0; step < total; step++) {
            int savedId;
            if (savedIndex < savedChapters.size()) {
              savedId = ((ChapterInfo) savedChapters.get(savedIndex)).getId();
            } else {
              savedId = -1;
            }
            int chapterId;
            if (chapterIndex < chapters.size()) {
              chapterId = ((ChapterInfo) chapters.get(chapterIndex)).getId();
            } else {
              chapterId = -1;
            }
            // An id of -1 marks a list that is used up; when both lists are used up, the merge is
            // finished.
            if (savedId == -1 && chapterId == -1) {
              break;
            }
            // The smaller id goes first: a saved chapter is taken while the new list is used up or
            // its id is lower.
            if (savedId != -1 && (chapterId == -1 || savedId < chapterId)) {
              merged.add((ChapterInfo) savedChapters.get(savedIndex));
              savedIndex++;
            } else if (savedId != -1 && savedId == chapterId) {
              merged.add((ChapterInfo) chapters.get(chapterIndex));
              savedIndex++;
              chapterIndex++;
              step++;
            } else {
              merged.add((ChapterInfo) chapters.get(chapterIndex));
              chapterIndex++;
            }
          }
          chapters = merged;
        }
        EntityInfo info = fragment.entity.getInfo();
        EntityInfo copy;
        if (info == null) {
          copy = null;
        } else {
          Class<EntityInfo> entityClass = SourceRegistry.getEntityClass(SourceRegistry.getSource(info.getSourceId()));
          copy = new EntityInfoBuilder(entityClass).buildSourceId(info.getSourceId())
              .buildTitle(info.getTitle()).buildAuthor(info.getAuthor())
              .buildIntro(info.getIntro()).buildUpdateTime(info.getUpdateTime())
              .buildUpdateChapter(info.getUpdateChapter())
              .buildUpdateStatus(info.getUpdateStatus()).buildImgUrl(info.getImgUrl())
              .buildDetailUrl(info.getDetailUrl())
              .buildChapterInfoList(new ArrayList<>(info.getChapterInfoList())).build();
        }
        // The copy keeps the entity's metadata, but its chapter list and map are emptied and
        // refilled with only the chapters to download, so the saved record lists exactly those.
        copy.getChapterInfoList().clear();
        copy.getChapterInfoMap().clear();
        copy.getChapterInfoList().addAll(chapters);
        DownloadHelper.save(copy);
        // This is the same key used for the load above, so it names the record just saved; it is
        // set before the info screen opens and before the download starts.
        Data.downloadKey = DownloadHelper.toKey(fragment.entity.getInfo());
        fragment.startFragment(new DownloadInfoFragment());
        DownloadHelper.startDownload(fragment.entity.getInfo(), chapters);
      }
      return;
    }
    case 7:
    {
      DownloadInfoFragment fragment = (DownloadInfoFragment) this.target;
      if (!fragment.chapterList.isEmpty()) {
        // When a current chapter title is set, the first chapter with an equal title is selected.
        // If none matches, nothing is selected and the fallback to chapter 0 is skipped.
        if (fragment.entity.getCurChapterTitle() != null) {
          for (int i = 0; i < fragment.chapterList.size(); i++) {
            ChapterInfo chapter = fragment.chapterList.get(i);
            if (fragment.entity.getCurChapterTitle().equals(chapter.getTitle())) {
              fragment.selectChapter(i);
              return;
            }
          }
          return;
        }
        // Without a current title, selection starts at the first chapter.
        fragment.selectChapter(0);
      } else {
        fragment.showFailTips("");
      }
      return;
    }
    case 8:
    {
      LoginFragment fragment = (LoginFragment) this.target;
      boolean valid = true;
      // Every check sits inside the try, and each null check comes before the matching length
      // call. Any exception raised here, from a check or from dereferencing a missing value, is
      // shown as a fail tip and blocks the request.
      try {
        String username = (String) fragment.params.get("username");
        String password = (String) fragment.params.get("password");
        // Lengths are inclusive from 5 to 40: a 4-character name is rejected, 5 and 40 characters
        // pass, and 41 is rejected.
        fragment.check(username != null, "\u7528\u6237\u540d\u4e3a\u7a7a\uff01");
        fragment.check(username.length() >= 5 && username.length() <= 40,
            "\u7528\u6237\u540d\u957f\u5ea6\u4e3a5-40\u4e2a\u5b57\u7b26\uff01");
        fragment.check(password != null, "");
        fragment.check(password.length() >= 5 && password.length() <= 40,
            "\u5bc6\u7801\u957f\u5ea6\u4e3a5-40\u4e2a\u5b57\u7b26\uff01");
        // Registration also needs a matching confirmation password, a nickname that is absent or
        // at most 40 characters, an email containing @, and a code.
        if (!fragment.isLogin) {
          String password2 = (String) fragment.params.get("password2");
          String nickname = (String) fragment.params.get("nickname");
          String email = (String) fragment.params.get("email");
          String code = (String) fragment.params.get("code");
          fragment.check(password2 != null, "\u786e\u8ba4\u5bc6\u7801\u4e3a\u7a7a\uff01");
          fragment.check(password.equals(password2), "\u4e24\u6b21\u5bc6\u7801\u4e0d\u540c\uff01");
          fragment.check(nickname == null || nickname.length() <= 40,
              "\u6635\u79f0\u957f\u5ea6\u957f\u5ea6\u4e3a0-40\u4e2a\u5b57\u7b26\uff01");
          fragment.check(email != null, "");
          fragment.check(email.contains("@"), "\u90ae\u7bb1\u683c\u5f0f\u6709\u8bef\uff01");
          fragment.check(code != null, "\u9a8c\u8bc1\u7801\u4e3a\u7a7a\uff01");
        }
      } catch (Exception e) {
        fragment.showFailTips(e.getMessage());
        valid = false;
      }
      if (valid) {
        if (fragment.isLogin) {
          fragment.showLoadingDialog("");
          LoginPresenter presenter = fragment.presenter;
          HashMap params = fragment.params;
          // Only login adds splashTime, read from the SpUtil key adSplashTime with a default of 0.
          // It is written into the fragment's own params map, so it stays there for later
          // requests.
          params.put("splashTime", String.valueOf(SpUtil.getInstance().getLong("adSplashTime", 0L)));
          LoginCallback callback = new LoginCallback(presenter);
          // The response goes to a LoginCallback wrapping the presenter; registration uses a
          // RegisterCallback in the same way.
          ApiClient.request("/v3/user/login", ApiClient.buildBody(params), callback);
        } else {
          fragment.showLoadingDialog("");
          LoginPresenter presenter = fragment.presenter;
          HashMap params = fragment.params;
          RegisterCallback callback = new RegisterCallback(presenter);
          ApiClient.request("/v3/user/register", ApiClient.buildBody(params), callback);
        }
      }
      return;
    }
    case 9:
    {
      BaseFragment fragment = (PersonCacheFragment) this.target;
      QMUIDialogUtil.showSimpleDialog(fragment._mActivity, "",
          "");
      return;
    }
    case 10:
    {
      PersonFragment fragment = (PersonFragment) this.target;
      // Person info opens only when a user is loaded; otherwise the click does nothing.
      if (fragment.user != null) {
        fragment.startFragment(new PersonInfoFragment());
      }
      return;
    }
    case 11:
    {
      PersonPassFragment fragment = (PersonPassFragment) this.target;
      // The old, new and confirmation passwords must each be present and 5 to 40 characters long,
      // and the new password must equal the confirmation. The old password is never compared with
      // the new one.
      boolean valid = true;
      try {
        String oldPassword = (String) fragment.params.get("oldPassword");
        String newPassword = (String) fragment.params.get("newPassword");
        String newPassword2 = (String) fragment.params.get("newPassword2");
        fragment.check(oldPassword != null, "\u65e7\u5bc6\u7801\u4e3a\u7a7a\uff01");
        fragment.check(oldPassword.length() >= 5 && oldPassword.length() <= 40,
            "\u5bc6\u7801\u957f\u5ea6\u4e3a5-40\u4e2a\u5b57\u7b26\uff01");
        fragment.check(newPassword != null, "\u65b0\u5bc6\u7801\u4e3a\u7a7a\uff01");
        fragment.check(newPassword.length() >= 5 && newPassword.length() <= 40,
            "\u5bc6\u7801\u957f\u5ea6\u4e3a5-40\u4e2a\u5b57\u7b26\uff01");
        fragment.check(newPassword2 != null, "\u786e\u8ba4\u5bc6\u7801\u4e3a\u7a7a\uff01");
        fragment.check(newPassword2.length() >= 5 && newPassword2.length() <= 40,
            "\u5bc6\u7801\u957f\u5ea6\u4e3a5-40\u4e2a\u5b57\u7b26\uff01");
        fragment.check(newPassword.equals(newPassword2), "\u4e24\u6b21\u5bc6\u7801\u4e0d\u540c\uff01");
      } catch (Exception e) {
        fragment.showFailTips(e.getMessage());
        valid = false;
      }
      if (valid) {
        fragment.showLoadingDialog("");
        PassPresenter presenter = fragment.presenter;
        HashMap params = fragment.params;
        PassCallback callback = new PassCallback(presenter);
        // The whole params map, including all three password fields, is sent as the request body.
        ApiClient.request("/v3/user/updatePassword", ApiClient.buildBody(params), callback);
      }
      return;
    }
    case 12:
    {
      QMUIFragment fragment = (SearchBaseFragment) this.target;
      fragment.startFragment(new SearchFragment());
      return;
    }
    // The default covers every type outside 0 to 12, including negative values.
    default:
    {
      ShelfFragment fragment = (ShelfFragment) this.target;
      // The menu is shown only while the fragment has an activity and is not detached, because the
      // dialog is built on that activity.
      if (fragment._mActivity != null && !fragment.isDetached()) {
        // The menu's title and items were blank; they name ShelfDialogListener's choices: 0 sort, 1 filter.
        String[] items = {"排序方式", "筛选"};
        QMUIDialogUtil.showMenuDialog(fragment._mActivity, "书架管理", items, new ShelfDialogListener(fragment)).show();
      }
      return;
    }
    }
  }
}
