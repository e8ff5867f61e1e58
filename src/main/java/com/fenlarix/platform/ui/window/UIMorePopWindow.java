package com.fenlarix.platform.ui.window;

import android.widget.PopupWindow;

/**
 * 更多菜单弹窗。树中只有BabyWallListPage声明了此类型的字段，没有创建它
 */
public class UIMorePopWindow extends PopupWindow {
}
