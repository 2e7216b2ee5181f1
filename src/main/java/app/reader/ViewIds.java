/*
 * Republishes each int constant from R.id under the same name as a non-final public static field
 * of an abstract, field-only class, assigned in declaration order when the class is initialized.
 * Blank lines split the fields into three groups with no effect on their values. Several names
 * also appear in StringIds, but those come from R.string, so the two sets are not interchangeable.
 */
package app.reader;

public abstract class ViewIds
{
	public static int imgView = R.id.imgView;
	/**
	 * lblCollection1 to 3 match spnCollection1 to 3 further down by number, so adding a fourth
	 * would mean adding both.
	 */
	public static int lblCollection1 = R.id.lblCollection1;
	public static int lblCollection2 = R.id.lblCollection2;
	public static int lblCollection3 = R.id.lblCollection3;
	public static int lblSearchInfoLeft = R.id.lblSearchInfoLeft;
	public static int lblSearchInfoRight = R.id.lblSearchInfoRight;
	public static int lblSearchProgress = R.id.lblSearchProgress;
	public static int lblTitle = R.id.lblTitle;
	public static int lstView = R.id.lstView;
	public static int menu_font = R.id.menu_font;
	public static int menu_redo = R.id.menu_redo;
	public static int menu_save = R.id.menu_save;
	/**
	 * menu_search and menu_share here come from R.id, unlike the same-named fields in StringIds.
	 */
	public static int menu_search = R.id.menu_search;
	public static int menu_share = R.id.menu_share;
	public static int menu_undo = R.id.menu_undo;
	public static int webView = R.id.webView;

	/**
	 * Second group: list, edit-menu and item fields.
	 */
	public static int listView = R.id.listView;
	public static int menu_add = R.id.menu_add;
	public static int menu_edit = R.id.menu_edit;
	public static int menu_delete = R.id.menu_delete;
	public static int menu_sort = R.id.menu_sort;
	public static int item_reference = R.id.item_reference;
	public static int item_context = R.id.item_context;

	/**
	 * Third group: the rest of the view ids, in no order that matters.
	 */
	public static int btnSearch = R.id.btnSearch;
	public static int btnSearchProgress = R.id.btnSearchProgress;
	public static int imageView1 = R.id.imageView1;
	public static int inputLayout = R.id.inputLayout;
	public static int insideView = R.id.insideView;
	public static int outsideView = R.id.outsideView;
	public static int tabs = R.id.tabs;
	public static int edtSearch = R.id.edtSearch;
	public static int barAudioControls = R.id.barAudioControls;
	public static int barButtons = R.id.barButtons;
	public static int barSearchProgress = R.id.barSearchProgress;
	public static int bottomToolbars = R.id.bottomToolbars;
	public static int edtText = R.id.edtText;
	public static int chkAccents = R.id.chkAccents;
	public static int chkWholeWords = R.id.chkWholeWords;
	public static int navTitle = R.id.navTitle;
	public static int navImage = R.id.navImage;
	public static int searchEntry = R.id.searchEntry;
	public static int searchResults = R.id.searchResults;
	public static int spnCollection1 = R.id.spnCollection1;
	public static int spnCollection2 = R.id.spnCollection2;
	public static int spnCollection3 = R.id.spnCollection3;
	/**
	 * menu_show_audio and menu_hide_audio are separate ids, so each needs its own handling.
	 */
	public static int menu_show_audio = R.id.menu_show_audio;
	public static int menu_hide_audio = R.id.menu_hide_audio;
	public static int menu_full_screen = R.id.menu_full_screen;
	/**
	 * The five menu_add_* ids are separate fields: paragraph, subheading, footnote, poetry and
	 * other.
	 */
	public static int menu_add_paragraph = R.id.menu_add_paragraph;
	public static int menu_add_subheading = R.id.menu_add_subheading;
	public static int menu_add_footnote = R.id.menu_add_footnote;
	public static int menu_add_poetry = R.id.menu_add_poetry;
	public static int menu_add_other = R.id.menu_add_other;
	public static int menu_layout = R.id.menu_layout;
	public static int menu_done = R.id.menu_done;
	public static int menu_clear_history = R.id.menu_clear_history;
	public static int popupView = R.id.popupView;
	public static int noteFrame = R.id.noteFrame;
	public static int viewSwitcher = R.id.viewSwitcher;
	public static int editor = R.id.editor;
	public static int pager = R.id.pager;
	public static int btnCancel = R.id.btnCancel;
	public static int btnOK = R.id.btnOK;
	public static int btnDone = R.id.btnDone;
	public static int viewButtons = R.id.viewButtons;
	public static int viewProgress = R.id.viewProgress;
	public static int viewInfo = R.id.viewInfo;
	public static int containerId = R.id.containerId;
	public static int fragment_container = R.id.fragment_container;
	public static int pagerFrame = R.id.pagerFrame;
	public static int pagerContainer = R.id.pagerContainer;
	public static int viewerPage = R.id.viewerPage;
	public static int viewerFrame = R.id.viewerFrame;
	public static int item_bottom_border = R.id.item_bottom_border;
	public static int viewerContainer = R.id.viewerContainer;
	public static int VerticalLine = R.id.VerticalLine;
	public static int shadowLine = R.id.shadowLine;
	/**
	 * nav_menu_group_1 through nav_menu_group_7 are seven numbered fields. A new group needs a new
	 * field with the next number.
	 */
	public static int nav_menu_group_1 = R.id.nav_menu_group_1;
	public static int nav_menu_group_2 = R.id.nav_menu_group_2;
	public static int nav_menu_group_3 = R.id.nav_menu_group_3;
	public static int nav_menu_group_4 = R.id.nav_menu_group_4;
	public static int nav_menu_group_5 = R.id.nav_menu_group_5;
	public static int nav_menu_group_6 = R.id.nav_menu_group_6;
	public static int nav_menu_group_7 = R.id.nav_menu_group_7;
	public static int navigation_drawer = R.id.navigation_drawer;
	public static int toolbar = R.id.toolbar;
	public static int toolbar_controls = R.id.toolbar_controls;
	public static int editorPage = R.id.editorPage;
	public static int item_number = R.id.item_number;
	public static int item_title = R.id.item_title;
	public static int txtTitle = R.id.txtTitle;
	public static int drawer_layout = R.id.drawer_layout;
	/**
	 * txvMenuItem is the last field; declaration order does not affect any value.
	 */
	public static int txvMenuItem = R.id.txvMenuItem;
}
