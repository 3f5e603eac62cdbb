/*
 * Packs many unrelated callbacks into one class: the constructor sets kind to pick the role an
 * instance plays, and target holds the object each callback casts and forwards to. onDataChanged,
 * onRefresh and onDismiss branch on kind. The other callbacks assume target already has the one
 * type they need, so a callback used with the wrong target fails with ClassCastException. The
 * secondary constructors fix kind themselves and build target as an accessibility node provider, a
 * set, a connection pool, content info, a call list or a thread pool. The open methods that return
 * false or null are defaults for subclasses to override.
 */
package ui.modifyphone

import accessibility.LegacyNodeProvider
import accessibility.ModernNodeProvider
import accessibility.NodeInfo

import activityresult.ResultCallback

import android.content.ClipDescription
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.DifferentialMotionFlingTarget
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.CapturedValuesRunnable
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.k0_2

import cache.CacheActionState

import app.network.ResponseCallback
import app.share.SingleCallback

import com.google.android.material.appbar.AppBarLayout
import com.google.common.reflect.x_2
import com.selberix.asdsellerapk.App
import com.selberix.asdsellerapk.network.BaseResponse
import com.selberix.asdsellerapk.network.IntResponse
import com.selberix.asdsellerapk.personal.modify_phone_num.ModifyPhoneNumActivity
import com.selberix.asdsellerapk.quick_sale_upload.DalteLioUploadActivity
import com.selberix.asdsellerapk.setting.SettingActivity
import com.selberix.asdsellerapk.store.create.CreateStoreActivity
import com.selberix.asdsellerapk.store.detail.StoreDetailActivity
import com.selberix.asdsellerapk.v3.record.detail.RecordDetailActivity
import com.selberix.asdsellerapk.v3.roast.RoastListActivity
import com.selberix.asdsellerapk.v3.task.TaskListActivity

import app.compat2.CompatHelper

import confirm.ConfirmDialog

import connection.ConnectPlanner
import connection.ConnectionFinder
import connection.ConnectionPoolImpl
import connection.PooledConnection

import function.TriConsumer

import inputcontent.PlatformContentInfo

import java.io.IOException
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import listener.DismissCallback

import menu.CascadingPopup
import menu.MenuCallback
import menu.MenuItemModel
import menu.MenuModel
import menu.PresenterCallback
import menu.ShownMenu
import menu.SubMenuModel

import options.OptionsDialog

import page.PageFragment

import popup.ActionPresenter
import popup.ItemHoverListener
import popup.OffsetListener
import popup.ToolbarItemClickListener

import recycler.ListUpdateCallback
import recycler.RecyclerAdapter

import support.ActionBarMenuClickListener

import tasks.TaskRunner

import text.StringChecks

import threads.WorkerThreadFactory

import tools.ToolsDialog

/** One listener object; [kind] selects which role it plays for [target]. */
open class ListenerAdapter : ResponseCallback, ListUpdateCallback, TriConsumer, SingleCallback, DismissCallback,
    OffsetListener, OnApplyWindowInsetsListener, ResultCallback, PresenterCallback, MenuCallback, ItemHoverListener,
    DifferentialMotionFlingTarget, ConnectionFinder {
    /**
     * Read only by onDataChanged, onRefresh, onDismiss and the Int constructor; the other
     * callbacks ignore it.
     */
    @JvmField val kind: Int
    /**
     * Mutable so the Int constructor can assign it after kind; for kind 11 it stays null.
     */
    @JvmField var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    open fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    /**
     * Closing a submenu first closes its whole root menu, passing false, and the presenter's
     * callback is told afterwards if one is set.
     */
    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        if (menu is SubMenuModel) {
            menu.parentMenu.getRootMenu().close(false)
        }
        val callback = (target as ActionPresenter).callback
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing)
        }
    }

    override fun onDataChanged(value: Any?) {
        when (kind) {
            // A null response does nothing; on failure the message is shown, and on success it is
            // shown as a toast and the upload activity finishes.
            5 -> {
                val response: BaseResponse? = value as IntResponse?
                if (response != null) {
                    if (!response.isSuccess()) {
                        CompatHelper.showMessage(response.Message)
                    } else {
                        CompatHelper.showToastText(response.Message)
                        (target as DalteLioUploadActivity).finish()
                    }
                }
            }
            else -> {
                // Every other kind treats value as cache state for SettingActivity: status 2 shows
                // a fixed prefix plus the size, statuses 1 and 3 each choose one of two fixed
                // texts by whether action is ACTION_GET_CACHE_SIZE, and any other status leaves
                // the text unchanged.
                val state = value as CacheActionState?
                val activity = target as SettingActivity
                if (state != null) {
                    val action = state.action
                    val status = state.status
                    if (2 == status) {
                        activity.cacheSizeText.setText("\u5f53\u524d\u7f13\u5b58\uff1a" + state.size)
                    } else if (1 == status) {
                        if (action.equals("ACTION_GET_CACHE_SIZE")) {
                            activity.cacheSizeText.setText("\u8bfb\u53d6\u4e2d...")
                        } else {
                            activity.cacheSizeText.setText("\u6e05\u7406\u4e2d...")
                        }
                    } else if (3 == status) {
                        if (action.equals("ACTION_GET_CACHE_SIZE")) {
                            activity.cacheSizeText.setText("\u8bfb\u53d6\u5931\u8d25")
                        } else {
                            activity.cacheSizeText.setText("\u6e05\u7406\u5931\u8d25")
                        }
                    }
                }
            }
        }
    }

    override fun onItemHoverEnter(menu: MenuModel, item: MenuItemModel) {
        val popup = target as CascadingPopup
        val handler = popup.handler
        // Cancels every pending hover callback, whatever its token, before scheduling a new one.
        handler.removeCallbacksAndMessages(null)
        val shownMenus = popup.shownMenus
        val size = shownMenus.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (shownMenus.get(index) as ShownMenu).menu) {
                break
            }
            index++
        }
        // A menu that is not among the shown menus posts nothing.
        if (index == -1) {
            return
        }
        // nextMenu is the entry after menu, or null when menu is last; for example, with two shown
        // menus and menu at 0, entry 1 is used.
        index++
        val nextMenu = if (index < shownMenus.size) shownMenus.get(index) as ShownMenu else null
        // Posted with menu as its token so onItemHoverExit can cancel it by that menu; it runs 200
        // ms later on the uptime clock.
        handler.postAtTime(CapturedValuesRunnable(this, nextMenu, item, menu, 1), menu, SystemClock.uptimeMillis() + 200L)
    }

    override fun onItemHoverExit(menu: MenuModel, item: MenuItem) {
        (target as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    override fun findConnection(): PooledConnection {
        var firstException: IOException? = null
        // Loops until the call is canceled; each pass takes a plan and returns at once if it is
        // ready, otherwise it connects first.
        while (!(target as ConnectPlanner).call.canceled) {
            try {
                val plan = (target as ConnectPlanner).plan()
                if (!plan.isReady()) {
                    var result = plan.startConnect()
                    // finishConnect runs only when startConnect produced neither a next plan nor a
                    // failure.
                    if (result.nextPlan == null && result.failure == null) {
                        result = plan.finishConnect()
                    }
                    val nextPlan = result.nextPlan
                    val failure = result.failure
                    if (failure != null) {
                        throw failure
                    }
                    if (nextPlan != null) {
                        (target as ConnectPlanner).deferredPlans.addFirst(nextPlan)
                        continue
                    }
                }
                return plan.toConnection()
            } catch (e: IOException) {
                // The first IOException is kept and later ones are attached to it as suppressed;
                // it is thrown once hasNext(null) is false.
                if (firstException == null) {
                    firstException = e
                } else {
                    firstException.addSuppressed(e)
                }
                if (!(target as ConnectPlanner).hasNext(null)) {
                    throw firstException
                }
            }
        }
        // Reached only when the call is canceled, including a cancel that happens between retries.
        throw IOException("Canceled")
    }

    override fun onActivityResult(result: Any?) {
        val activity = target as CreateStoreActivity
        // Any result only calls showProgress(false); the value is never read.
        activity.showProgress(false)
    }

    /**
     * List updates map one to one onto the adapter's range notifications; onMoved goes straight to
     * the adapter's observable.
     */
    override fun onInserted(position: Int, count: Int) {
        (target as RecyclerAdapter).notifyRangeInserted(position, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        (target as RecyclerAdapter).observable.notifyMoved(fromPosition, toPosition)
    }

    override fun onStateChanged(state: Int) {}

    override fun onRefresh() {
        // Kind picks which screen reloads, and any unlisted kind falls to TaskListActivity; kind
        // 25 also clears the app-wide store-changed flag after the reload starts.
        when (kind) {
            4 -> (target as PageFragment).reload()
            7 -> (target as RecordDetailActivity).loadData()
            13 -> (target as RoastListActivity).loadData()
            25 -> {
                (target as StoreDetailActivity).presenter.reload()
                App.state.setStoreChanged(false)
            }
            else -> (target as TaskListActivity).loadData()
        }
    }

    override fun planner(): ConnectPlanner {
        return target as ConnectPlanner
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val appBarLayout = target as AppBarLayout
        // Keeps the insets only when the bar fits system windows, otherwise null; the bar updates
        // and requests layout only when this differs from what it already holds.
        val newInsets: WindowInsetsCompat? = if (appBarLayout.getFitsSystemWindows()) insets else null
        if (!Objects.equals(appBarLayout.g, newInsets)) {
            appBarLayout.g = newInsets
            appBarLayout.setWillNotDraw(!(appBarLayout.x != null && appBarLayout.getTopInset() > 0))
            appBarLayout.requestLayout()
        }
        // The incoming insets are always returned unconsumed.
        return insets
    }

    override fun accept(first: Any?, second: Any?, third: Any?) {
        // Enables the confirm button only when both phone and code have text after trimming and
        // locked is not true; for example, phone " 1 ", code "x" and a null locked give true.
        val phone = first as String?
        val code = second as String?
        val locked = third as Boolean?
        // Trims like java.lang.String.trim().
        val trimmedPhone = phone?.trim { it <= ' ' }
        val trimmedCode = code?.trim { it <= ' ' }
        (target as ModifyPhoneNumActivity).confirmButton.setActivated(
            StringChecks.hasText(trimmedPhone) && StringChecks.hasText(trimmedCode) && true != locked
        )
    }

    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val presenter = target as ActionPresenter
        // Returns false for the presenter's own menu; otherwise it records the submenu's item id
        // and lets the callback decide, or returns false without one.
        if (menu === presenter.menu) {
            return false
        }
        presenter.openSubMenuId = (menu as SubMenuModel).item.itemId
        val callback = presenter.callback
        if (callback != null) {
            return callback.onOpenSubMenu(menu)
        }
        return false
    }

    override fun startDifferentialMotionFling(velocity: Float): Boolean {
        // Zero velocity starts nothing; otherwise any running fling is stopped first, and the
        // velocity is truncated toward zero before it is passed on.
        if (velocity == 0.0f) {
            return false
        }
        stopDifferentialMotionFling()
        (target as NestedScrollView).j(velocity.toInt())
        return true
    }

    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean {
        // Without a listener on the menu view the item is unhandled.
        val itemClickListener = (target as ActionMenuView).A
        if (itemClickListener != null) {
            val toolbar: Toolbar = (itemClickListener as ToolbarItemClickListener).toolbar
            // The registered entries are checked in order over a copy-on-write snapshot, and the
            // first one that reports true ends the search.
            val iterator = (toolbar.G.b as CopyOnWriteArrayList<*>).iterator()
            var handled = false
            while (true) {
                if (!iterator.hasNext()) {
                    // If no entry handles the item, the action bar's window callback decides with
                    // feature id 0, or the item is unhandled when there is no listener.
                    val menuClickListener = toolbar.I
                    handled = if (menuClickListener != null) {
                        (menuClickListener as ActionBarMenuClickListener).actionBar.windowCallback.onMenuItemSelected(0, item)
                    } else {
                        false
                    }
                    break
                }
                if ((iterator.next() as k0_2).a.p()) {
                    handled = true
                    break
                }
            }
            if (handled) {
                return true
            }
            return false
        }
        return false
    }

    override fun onRemoved(position: Int, count: Int) {
        (target as RecyclerAdapter).notifyRangeRemoved(position, count)
    }

    override fun onPositionChanged(position: Int) {}

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        (target as RecyclerAdapter).notifyRangeChanged(position, count, payload)
    }

    override fun getScaledScrollFactor(): Float {
        return -(target as NestedScrollView).getVerticalScrollFactorCompat()
    }

    override fun onOffsetChanged(position: Int, offset: Float) {}

    override fun onMenuModeChange(menu: MenuModel) {
        // Forwards only when the menu view has a callback set.
        val callback = (target as ActionMenuView).v
        if (callback != null) {
            callback.onMenuModeChange(menu)
        }
    }

    override fun stopDifferentialMotionFling() {
        (target as NestedScrollView).d.abortAnimation()
    }

    override fun onDismiss() {
        // Kinds 6 and 12 pick their dialogs, and any other kind treats target as a ToolsDialog;
        // all pass the same two false arguments.
        when (kind) {
            6 -> (target as OptionsDialog).Q(false, false)
            12 -> (target as ConfirmDialog).Q(false, false)
            else -> (target as ToolsDialog).Q(false, false)
        }
    }

    open fun createNodeInfo(virtualViewId: Int): NodeInfo? {
        return null
    }

    open fun findFocus(focus: Int): NodeInfo? {
        return null
    }

    /**
     * Builds target by kind: 10 gives a node provider bound to this adapter, chosen by platform
     * level from API 26, 11 leaves target null, 28 gives an insertion-ordered set, and any other
     * value gives a connection pool on the shared TaskRunner.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            10 -> {
                if (Build.VERSION.SDK_INT >= 26) {
                    target = ModernNodeProvider(this)
                } else {
                    target = LegacyNodeProvider(this)
                }
            }
            11 -> {}
            28 -> target = LinkedHashSet<Any?>()
            else -> {
                val taskRunner = TaskRunner.INSTANCE
                val pool = ConnectionPoolImpl(taskRunner)
                target = pool
            }
        }
    }

    constructor(contentUri: Uri?, description: ClipDescription?, linkUri: Uri?) {
        kind = 14
        // Kind is fixed at 14; from API 25 the platform content info holds the two URIs and the
        // description, and below that another object is built from the same values.
        if (Build.VERSION.SDK_INT >= 25) {
            target = PlatformContentInfo(contentUri, description, linkUri)
        } else {
            target = x_2(contentUri, 10, description, linkUri)
        }
    }

    constructor(callsToExecute: List<*>) {
        kind = 9
        // Kind 9 keeps the given list itself as target.
        target = callsToExecute
    }

    constructor(threadFactory: WorkerThreadFactory) {
        kind = 20
        // Kind 20: no core threads, an unbounded maximum and a SynchronousQueue, so each task goes
        // to an idle thread or starts a new one, and idle threads end after 60 seconds.
        target = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory)
    }
}
