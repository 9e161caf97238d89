package com.pritalia.app.display.order_fulfillment_basic;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int Grey01=0x7f050000;
        public static final int Grey02=0x7f050001;
        public static final int Grey03=0x7f050002;
        public static final int Grey04=0x7f050003;
        public static final int Grey05=0x7f050004;
        public static final int Grey06=0x7f050005;
        public static final int Grey07=0x7f050006;
        public static final int Grey08=0x7f050007;
        public static final int Grey09=0x7f050008;
        public static final int Grey10=0x7f050009;
        public static final int Grey11=0x7f05000a;
    }
    public static final class dimen {
        public static final int padding_large=0x7f060002;
        public static final int padding_medium=0x7f060001;
        public static final int padding_small=0x7f060000;
    }
    public static final class drawable {
        public static final int accent_text=0x7f020016;
        public static final int acknowledge_purple_r=0x7f020000;
        public static final int button_bg_default=0x7f020001;
        public static final int button_text=0x7f020014;
        public static final int cancel_red_r=0x7f020002;
        public static final int default_text=0x7f020015;
        public static final int delete_red_r=0x7f020003;
        public static final int detail_bg=0x7f020013;
        public static final int ic_action_search=0x7f020004;
        public static final int ic_launcher=0x7f020005;
        public static final int line_3d=0x7f020006;
        public static final int list_bg_0=0x7f020011;
        public static final int list_bg_1=0x7f020012;
        public static final int list_item_bg=0x7f020007;
        public static final int list_item_bg_selected=0x7f020008;
        public static final int list_item_bg_selector=0x7f020009;
        public static final int list_item_bg_selector_0=0x7f02000a;
        public static final int list_item_bg_selector_1=0x7f02000b;
        public static final int navi_blue_r=0x7f02000c;
        public static final int orders_done_purple=0x7f02000d;
        public static final int orders_inwork_purple=0x7f02000e;
        public static final int orders_new_purple=0x7f02000f;
        public static final int orders_redok_purple=0x7f020010;
        public static final int transparent=0x7f020017;
    }
    public static final class id {
        public static final int Addr01=0x7f0a001f;
        public static final int Addr02=0x7f0a0021;
        public static final int Date01=0x7f0a001e;
        public static final int Date02=0x7f0a0020;
        public static final int Detail1=0x7f0a0000;
        public static final int Detail2=0x7f0a001a;
        public static final int DetailCity1=0x7f0a0006;
        public static final int DetailCity3=0x7f0a000f;
        public static final int DetailContent5=0x7f0a0016;
        public static final int DetailHeader1=0x7f0a0003;
        public static final int DetailHeader2=0x7f0a0009;
        public static final int DetailHeader3=0x7f0a000c;
        public static final int DetailHeader4=0x7f0a0012;
        public static final int DetailHeader5=0x7f0a0015;
        public static final int DetailIdExt=0x7f0a0002;
        public static final int DetailName1=0x7f0a0004;
        public static final int DetailName2=0x7f0a000a;
        public static final int DetailName3=0x7f0a000d;
        public static final int DetailName4=0x7f0a0013;
        public static final int DetailNavButton1=0x7f0a0008;
        public static final int DetailNavButton3=0x7f0a0011;
        public static final int DetailPhone2=0x7f0a000b;
        public static final int DetailPhone4=0x7f0a0014;
        public static final int DetailStreet1=0x7f0a0005;
        public static final int DetailStreet3=0x7f0a000e;
        public static final int DetailTimeWindow1=0x7f0a0007;
        public static final int DetailTimeWindow3=0x7f0a0010;
        public static final int IdExt=0x7f0a001d;
        public static final int OrderText=0x7f0a0022;
        public static final int RelativeLayout1=0x7f0a001c;
        public static final int Status=0x7f0a0001;
        public static final int buttonAbort=0x7f0a0017;
        public static final int buttonAck=0x7f0a0018;
        public static final int buttonDelete=0x7f0a0019;
        public static final int layout=0x7f0a001b;
        public static final int menu_abort=0x7f0a0023;
        public static final int menu_next_state=0x7f0a0024;
        public static final int menu_settings=0x7f0a0025;
    }
    public static final class layout {
        public static final int activity_detail_1=0x7f030000;
        public static final int activity_detail_2=0x7f030001;
        public static final int activity_detail_unknown=0x7f030002;
        public static final int activity_main=0x7f030003;
        public static final int main_list_item=0x7f030004;
    }
    public static final class menu {
        public static final int activity_detail=0x7f090000;
        public static final int activity_main=0x7f090001;
    }
    public static final class string {
        public static final int accept=0x7f07001f;
        public static final int app_name=0x7f070000;
        public static final int cancel=0x7f070023;
        public static final int delete=0x7f07001e;
        public static final int delete_finished_orders=0x7f070018;
        public static final int finish=0x7f070022;
        public static final int header_contact_person=0x7f070006;
        public static final int header_loading=0x7f070004;
        public static final int header_order_text=0x7f070008;
        public static final int header_service_addr=0x7f070007;
        public static final int header_unloading=0x7f070005;
        public static final int hello_world=0x7f070001;
        public static final int job_finished=0x7f07000d;
        public static final int job_inwork=0x7f07000a;
        public static final int job_loading=0x7f07000b;
        public static final int job_new=0x7f070009;
        public static final int job_unloading=0x7f07000c;
        public static final int load=0x7f070020;
        public static final int menu_item_Next=0x7f070016;
        public static final int menu_item_abort=0x7f070015;
        public static final int menu_settings=0x7f070002;
        public static final int mqtt_connected=0x7f07001b;
        public static final int mqtt_disconnected=0x7f07001c;
        public static final int mqtt_failure=0x7f07001d;
        public static final int navi_no_coordinates=0x7f070019;
        public static final int navi_not_connected=0x7f07001a;
        public static final int new_order_notification_text=0x7f070024;
        public static final int no=0x7f070013;
        public static final int quit=0x7f070014;
        public static final int title_activity_detail=0x7f07000e;
        public static final int title_activity_main=0x7f070003;
        public static final int title_dialog_abort=0x7f070010;
        public static final int title_dialog_delete=0x7f070011;
        public static final int title_dialog_next=0x7f07000f;
        public static final int unknown_order_type=0x7f070017;
        public static final int unload=0x7f070021;
        public static final int yes=0x7f070012;
    }
    public static final class style {
        public static final int AppTheme=0x7f080000;
    }
    public static final class xml {
        public static final int preferences=0x7f040000;
    }
}
