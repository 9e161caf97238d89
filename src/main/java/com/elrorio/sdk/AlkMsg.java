/*
 * Declares the numeric vocabulary and the native entry points a Java client uses to exchange
 * messages with native code through JNI. The int constants are message ids, sub-ids, bit flags
 * with their masks, pan directions, button ids and status codes, which callers pass as arguments
 * or compare with results. The nested enums name further choices, some by ordinal only and some
 * with an explicit id read through getValue. Every method of the class itself is a static native
 * declaration with no Java body, so each call fails with UnsatisfiedLinkError unless a loaded
 * library supplies it. Beyond the int each returns, data comes back only through arrays the caller
 * allocates, because Java passes primitives by value.
 */
package com.elrorio.sdk;

/**
 * Has no instance state: every field is a static final constant and every method is static, so all
 * members are reached through the class name.
 */
public class AlkMsg {
	
	public static final int WM_Z_NONE           = 0x0000000;
	/**
	 * WM_Z_MASK is 0x700, bits 8 to 10, and both NOTOPMOST 0x200 and TOPMOST 0x400 fall inside it,
	 * so flags & WM_Z_MASK isolates the z-order choice from any other bits; WM_Z_NONE is zero,
	 * meaning no z-order bit is set.
	 */
	public static final int WM_Z_MASK           = 0x0000700;
	public static final int WM_Z_NOTOPMOST      = 0x0000200;
	public static final int WM_Z_TOPMOST        = 0x0000400;

	/**
	 * The show bits use the low two bits covered by WM_SH_MASK 0x3, which do not overlap WM_Z_MASK
	 * 0x700; a value built as WM_Z_TOPMOST | WM_SH_SHOW is 0x402, and the two masks split it back
	 * into 0x400 and 0x2.
	 */
	public static final int WM_SH_NONE          = 0x0000000;
	public static final int WM_SH_MASK          = 0x0000003;
	public static final int WM_SH_HIDE          = 0x0000001;
	public static final int WM_SH_SHOW          = 0x0000002;

	/**
	 * Every message id sets bit 31, so as a Java int it is negative: 0xF1000100 is -251657984.
	 * Compare ids with == or switch rather than < or >, and widen with & 0xFFFFFFFFL wherever an
	 * unsigned value is wanted.
	 */
	public static final int MSG_ID_System              = 0xF1000100;
	/**
	 * MSG_ID_Version is exactly the 0xF1000000 base that the later ids add their offsets to, so an
	 * offset of zero in the sums below would duplicate it.
	 */
	public static final int MSG_ID_Version             = 0xF1000000;
	public static final int MSG_ID_GenericData         = 0xF1000115;
	public static final int MSG_ID_GenericEvent        = 0xF1000128;
	public static final int MSG_ID_RoutingEvent        = 0xF1000126;
	public static final int MSG_ID_Response            = 0xF1000107;
	public static final int MSG_ID_GenericTextData     = 0xF1000122;
	public static final int MSG_ID_RoutingProfile      = 0xF1000285;
	public static final int MSG_ID_Guidance            = 0xF1000300;
	public static final int MSG_ID_GuidanceMap         = 0xF100030D;
	public static final int MSG_ID_TurnDist            = 0xF100030C;
	public static final int MSG_ID_TurnInstructions    = 0xF100030E;
	public static final int MSG_ID_Map                 = 0xF1000D00;
	public static final int MSG_ID_MapPan              = 0xF1000D02;
	public static final int MSG_ID_ZoomToStop          = 0xF1000D01;
	public static final int MSG_ID_Geocoding           = 0xF1000400;
	public static final int MSG_ID_GeocodeResultSet    = 0xF1000411;

	/**
	 * From here ids are written as the base plus an offset, a sum the compiler folds into a
	 * constant: MSG_ID_Text is 0xF1000500. Check a new offset against the literal ids above as
	 * well, because base + 0x100 would equal MSG_ID_System and a switch holding both would not
	 * compile.
	 */
	public static final int MSG_ID_Text                = 0xF1000000 +0x500;
	public static final int MSG_ID_TextDialog          = 0xF1000000 +0x502;  
	public static final int MSG_ID_POISearch           = 0xF1000000 +0xA03;
	public static final int MSG_ID_AddressSearch       = 0xF1000000 +0xE00;
	/**
	 * MSG_ID_Trip is 0xF1000206 and MSG_ID_TripNew 0xF1000284, so ids that share a prefix in their
	 * names need not be numerically close.
	 */
	public static final int MSG_ID_Trip                = 0xF1000000 +0x206;
	public static final int MSG_ID_TripNew             = 0xF1000000 +0x284; 
	public static final int MSG_ID_TripDetour          = 0xF1000000 +0x31B;
	public static final int MSG_ID_TripDetourEx        = 0xF1000000 +0x32F;
	/**
	 * TruckAlert 0x32E and TruckWarning 0x32B fall between TripDetour 0x31B and TripDetourEx
	 * 0x32F; declaration order here does not follow numeric order, and nothing in this class
	 * relies on either order.
	 */
	public static final int MSG_ID_TruckAlert          = 0xF1000000 +0x32E;
	public static final int MSG_ID_TruckWarning        = 0xF1000000 +0x32B;
	public static final int MSG_ID_ReverseGeocode      = 0xF1000000 +0x210;
	public static final int MSG_ID_Tracking            = 0xF1000000 +0x200;
	public static final int MSG_ID_GPSPosition         = 0xF1000000 +0x280;

	/**
	 * CurrLocation 0x28A sits next to GPSPosition 0x280 and TruckRoutingProfile 0x28B in the 0x28_
	 * offsets, and StopInfoRequest 0x215 next to ReverseGeocode 0x210 and TruckRoutingProfileEx
	 * 0x213.
	 */
	public static final int MSG_ID_CurrLocation        = 0xF1000000 +0x28A;
	public static final int MSG_ID_StopInfoRequest     = 0xF1000000 +0x215;

	/**
	 * The offsets 0x125 and 0x12A to 0x131 are each used once in this block. Nearby, 0x126 and
	 * 0x128 are RoutingEvent and GenericEvent and 0x122 is GenericTextData. Of the 0x122 to 0x131
	 * offsets, the ones no id in this class uses are 0x123, 0x124, 0x127 and 0x129.
	 */
	public static final int MSG_ID_VoiceEvent          = 0xF1000000 +0x12A;
	public static final int MSG_ID_GenericInformation  = 0xF1000000 +0x125;
	/**
	 * TruckRoutingProfile 0xF100028B and TruckRoutingProfileEx 0xF1000213 are far apart despite
	 * their names, and neither equals MSG_ID_RoutingProfile 0xF1000285.
	 */
	public static final int MSG_ID_TruckRoutingProfile = 0xF1000000 +0x28B;
	public static final int MSG_ID_TruckRoutingProfileEx = 0xF1000000 +0x213;
	public static final int MSG_ID_TMCDetour           = 0xF1000000 +0x12F;
	public static final int MSG_ID_CountryBorderEvent  = 0xF1000000 +0x12C;
	public static final int MSG_ID_VersionInfo         = 0xF1000000 +0x130;
	public static final int MSG_ID_TMCCollision        = 0xF1000000 +0x12E;
	public static final int MSG_ID_TMCMessage          = 0xF1000000 +0x12D;
	public static final int MSG_ID_OverSpeedLimitEvent = 0xF1000000 +0x12B;
	public static final int MSG_ID_CurrentSpeedLimitEvent = 0xF1000000 +0x131;
	
	/* Map pan directions */
	public static final int MAP_PAN_UPRIGHT    = 1;
	/**
	 * The screen-relative directions run clockwise in eighths from MAP_PAN_UP 0, which is declared
	 * last, through UPRIGHT 1 and RIGHT 2 to UPLEFT 7. Adding 1 modulo 8 gives the next direction
	 * clockwise: (MAP_PAN_UPLEFT + 1) % 8 is MAP_PAN_UP.
	 */
	public static final int MAP_PAN_RIGHT      = 2;
	public static final int MAP_PAN_DOWNRIGHT  = 3;
	public static final int MAP_PAN_DOWN       = 4;

	public static final int MAP_PAN_DOWNLEFT   = 5;
	public static final int MAP_PAN_LEFT       = 6;
	public static final int MAP_PAN_UPLEFT     = 7;
	public static final int MAP_PAN_UP         = 0;

	/**
	 * The compass directions repeat the same clockwise order shifted by 8, from NORTH 8 to
	 * NORTHWEST 15. MAP_PAN_EAST 10 is MAP_PAN_RIGHT 2 plus 8, value & 7 recovers the eighth step,
	 * and value & 8 is nonzero only for the compass family. Msg_SetMapPan takes its direction as a
	 * plain int, so nothing limits it to 0 to 15.
	 */
	public static final int MAP_PAN_NORTH      = 8;
	public static final int MAP_PAN_NORTHEAST  = 9;

	public static final int MAP_PAN_EAST       = 10;
	public static final int MAP_PAN_SOUTHEAST  = 11;

	public static final int MAP_PAN_SOUTH      = 12;
	public static final int MAP_PAN_SOUTHWEST  = 13;

	public static final int MAP_PAN_WEST       = 14;
	public static final int MAP_PAN_NORTHWEST  = 15;

	/* Message Subscribe */
	public static final int  MSG_IDT_3DLANDMARK                =      74;
	/**
	 * The sub-ids are listed alphabetically rather than by value, and many numbers repeat:
	 * ACCEPTDETOUR, COUNTRIES, CURRENTSPEEDLIMIT, HOME, POSTCODESEARCH, ROUTECALC_PROGRESS,
	 * STARTTRIP and STOP_VIA_RESTRICTED_ROUTE all equal 2. A number alone therefore does not
	 * identify one name, and a switch that uses two equal constants as case labels is rejected by
	 * the compiler.
	 */
	public static final int  MSG_IDT_ACCEPTAVOIDROAD           =      6;
	public static final int  MSG_IDT_ACCEPTDETOUR              =      2;
	public static final int  MSG_IDT_ALRTSTATUS                =      21;
	public static final int  MSG_IDT_APPALERTOPTIONS           =      34;
	public static final int  MSG_IDT_AVOIDROAD                 =      5;
	public static final int  MSG_IDT_BACKLIGHT                 =      71;
	public static final int  MSG_IDT_CANCELAVOIDROAD           =      7;
	public static final int  MSG_IDT_CITYSEARCH                =      1;
	public static final int  MSG_IDT_CLEARADDRESSSEARCH        =      56;
	public static final int  MSG_IDT_CLEARAVOIDEDROAD          =      8;
	public static final int  MSG_IDT_CLEARPOISEARCH            =      55;
	public static final int  MSG_IDT_COMMERCIAL_PROHIBITED_ROUTE =    4; 
	public static final int  MSG_IDT_COMPASS                   =      77;
	public static final int  MSG_IDT_COMPLETE_ETADIST          =      12;
	public static final int  MSG_IDT_COUNTRIES                 =      2;
	public static final int  MSG_IDT_CPMEMORY                  =      11;
	public static final int  MSG_IDT_CPVERSION                 =      10;
	public static final int  MSG_IDT_CURRENTSPEEDLIMIT         =      2;
	public static final int  MSG_IDT_CURRENT_LANGVOICE         =      8;   
	public static final int  MSG_IDT_CUSTOM_ADDTRIPDLG_LOAD    =      32;
	public static final int  MSG_IDT_CUSTOM_ADDTRIPDLG_UNLOAD  =      33;
	public static final int  MSG_IDT_CUSTOM_CALCROUTEDLG_LOAD  =      34;
	public static final int  MSG_IDT_CUSTOM_CALCROUTEDLG_UNLOAD =     35;
	public static final int  MSG_IDT_DAYNIGHTMODE              =      46;
	public static final int  MSG_IDT_DAYNIGHTMODECHNG          =      45;
	public static final int  MSG_IDT_DECLINEDETOUR             =      3;
	public static final int  MSG_IDT_DESTINATION_ADDRESS       =      5;
	public static final int  MSG_IDT_DESTINATION_REACHED       =      4;
	public static final int  MSG_IDT_DISTUNIT                  =      8;
	public static final int  MSG_IDT_DRIVINGMODE               =      1;
	public static final int  MSG_IDT_ENDDETOUR                 =      4;
	/**
	 * ERASETRIP_ONEXIT 100 lies just below the 101 to 113 range that the TMC sub-ids further down
	 * use.
	 */
	public static final int  MSG_IDT_ERASETRIP_ONEXIT          =      100;
	public static final int  MSG_IDT_ETADIST                   =      6;
	public static final int  MSG_IDT_EXTENDEDSTREETSEARCH      =      4;
	public static final int  MSG_IDT_FAVORITE                  =      4;
	public static final int  MSG_IDT_GEOCODE                   =      9;
	public static final int  MSG_IDT_GEORESULT                 =      4;
	public static final int  MSG_IDT_GPS                       =      27;
	public static final int  MSG_IDT_GPSCHNG                   =      26;
	public static final int  MSG_IDT_GPSTRACKOPTIONS           =      57;
	public static final int  MSG_IDT_GPSTRACKPLAYBACK          =      94;
	public static final int  MSG_IDT_GPS_DETERMINING_POS       =      7;
	public static final int  MSG_IDT_GPS_NOSIGNAL              =      5;
	public static final int  MSG_IDT_GPS_SEARCHING             =      9;
	public static final int  MSG_IDT_GPS_SIGNALBACK            =      6;
	public static final int  MSG_IDT_GPS_TRACK_GENERATE        =      66;
	/**
	 * Here zero means success and one means failure, the reverse of the zero-for-off convention in
	 * pairs such as MSG_GPS_OFF and MSG_GPS_ON.
	 */
	public static final int  MSG_IDT_GPS_TRACK_GENERATE_FAILURE =     1;
	public static final int  MSG_IDT_GPS_TRACK_GENERATE_SUCCESS =     0;
	public static final int  MSG_IDT_HAZMAT_RESTRICTED_ROUTE        = 3;
	public static final int  MSG_IDT_HIDE                      =      13;
	public static final int  MSG_IDT_HOME                      =      2;
	public static final int  MSG_IDT_INFOBAR                   =      38;
	public static final int  MSG_IDT_INFOBARCHNG               =      37;
	public static final int  MSG_IDT_ITINERARY                 =      5;
	public static final int  MSG_IDT_KEYBOARDEVENT             =      52;
	public static final int  MSG_IDT_KEYBOARDEVENTCHNG         =      51;
	public static final int  MSG_IDT_LANEASSIST                =      73;
	public static final int  MSG_IDT_LANGVOICES                =      7;
	public static final int  MSG_IDT_LIVELINK                  =      78;
	public static final int  MSG_IDT_MAPDATA                   =      1;
	public static final int  MSG_IDT_MAPHEADING                =      23;
	public static final int  MSG_IDT_MAPHEADINGCHNG            =      22;
	public static final int  MSG_IDT_MAXTYPEAHEAD              =      54;
	public static final int  MSG_IDT_MAXTYPEAHEADCHNG          =      53;
	public static final int  MSG_IDT_MENU                      =      1;
	/**
	 * The four mode values cover 0 to 3 but are declared alphabetically: GUIDANCE 0, PLANNING 1,
	 * WALKING 2, NAVIGATING 3.
	 */
	public static final int  MSG_IDT_MODE_GUIDANCE             =      0;
	public static final int  MSG_IDT_MODE_NAVIGATING           =      3;
	public static final int  MSG_IDT_MODE_PLANNING             =      1;
	public static final int  MSG_IDT_MODE_WALKING              =      2;
	public static final int  MSG_IDT_MUTEALERTCHNG             =      20;
	public static final int  MSG_IDT_NAVMODE                   =      31;
	public static final int  MSG_IDT_NAVMODECHNG               =      30;
	public static final int  MSG_IDT_OVERSPEEDLIMIT            =      1;
	public static final int  MSG_IDT_POICATEGORIES             =      4;
	public static final int  MSG_IDT_POIDISPLAYLIST            =      15;
	public static final int  MSG_IDT_POIDISPLAY_OPTION         =      97;
	public static final int  MSG_IDT_POSTCODESEARCH            =      2;
	public static final int  MSG_IDT_RECENT                    =      3;
	public static final int  MSG_IDT_RELEASE_CACHEMEMORY       =      69;
	public static final int  MSG_IDT_REOPENGPSPORT             =      80;
	public static final int  MSG_IDT_REPEATSPOKENINST          =      40;
	public static final int  MSG_IDT_REQDISTUNIT               =      7;
	public static final int  MSG_IDT_REQMAPONCE                =      5;
	public static final int  MSG_IDT_RESETSPEEDVARZOOM         =      64;
	public static final int  MSG_IDT_RESIZEMAP_COMPLETED       =      92;
	public static final int  MSG_IDT_RESTRICTED_ROAD               =   16;
	public static final int  MSG_IDT_ROUTECALC_END             =      3;
	public static final int  MSG_IDT_ROUTECALC_PROGRESS        =      2;
	public static final int  MSG_IDT_ROUTECALC_START           =      1;
	public static final int  MSG_IDT_ROUTEFERRYAVOID           =      59;
	public static final int  MSG_IDT_ROUTEFERRYAVOIDCHNG       =      58;
	public static final int  MSG_IDT_ROUTE_CALCFAILED           =     15;
	public static final int  MSG_IDT_ROUTE_RESTRICTEDDEST       =     13;
	public static final int  MSG_IDT_ROUTE_RESTRICTEDROAD       =     14;
	public static final int  MSG_IDT_ROUTINECOMPLETED           =     65;
	public static final int  MSG_IDT_SCREENORIENTATION          =     72;
	/**
	 * SETMAPDRAG 114 falls between the TMC group's 101 to 113 and TURNINSTRUCTIONALERT 115, so any
	 * new value in this range has to be checked against the TMC constants as well as against this
	 * list.
	 */
	public static final int  MSG_IDT_SETMAPDRAG             = 114; 
	public static final int  MSG_IDT_SHOWDESPITEDIST            =    98;    
	public static final int  MSG_IDT_SHOW_PLANEDITTRIP          =    10;
	public static final int  MSG_IDT_SHOW_ROUTINGPROFILE    =        9;
	public static final int  MSG_IDT_SHOW_WARNING               =    11;
	public static final int  MSG_IDT_SIPCONTROL             =        63;
	public static final int  MSG_IDT_SIPCONTROLCHNG             =    62;
	/**
	 * SPEECH 12 and SPEECHCHNG 11 repeat COMPLETE_ETADIST 12 and CPMEMORY 11. The same thing
	 * happens with VOLUME 42 and VOLUMECHNG 41, and with other CHNG pairs, where the CHNG name is
	 * one lower.
	 */
	public static final int  MSG_IDT_SPEECH                     =    12;
	public static final int  MSG_IDT_SPEECHCHNG                 =    11;
	
	public static final int  MSG_IDT_SPEEDLIMIT                 =    76;
	public static final int  MSG_IDT_STARTTRIP                  =    2;
	public static final int  MSG_IDT_START_MENU                 =    6;
	public static final int  MSG_IDT_START_ROUTEDEMO            =    7;
	public static final int  MSG_IDT_START_ROUTINGWIZARD        =    8;
	public static final int  MSG_IDT_STATES                 =        3;
	public static final int  MSG_IDT_STOPTRIP               =        3;
	public static final int  MSG_IDT_STOP_ON_RESTRICTED_ROUTE   =    1;
	public static final int  MSG_IDT_STOP_VIA_RESTRICTED_ROUTE  =    2;
	public static final int  MSG_IDT_STREETSEARCH               =    3;
	public static final int  MSG_IDT_TOGGLESTOPORWAYPOINT       =    70;
	public static final int  MSG_IDT_TRIPDETOUR         =        1;
	public static final int  MSG_IDT_TRIPFILEOPTIONS            =    33;
	public static final int  MSG_IDT_TRIPPREVIEW                =    39;
	public static final int  MSG_IDT_TRIP_CHANGED               =    11;
	public static final int  MSG_IDT_TRIP_NOSTOP                =    8;
	public static final int  MSG_IDT_TRIP_RESULT                =    67;
	public static final int  MSG_IDT_TRUCKALERTS_TO_SDKONLY     =    99;
	public static final int  MSG_IDT_TRUCKWARNING               =    93;
	public static final int  MSG_IDT_TRUCKWARNING_LOOKAHEAD     =    95;
	public static final int  MSG_IDT_TRUCK_RESTRICTED_ROUTE     =    5;
	public static final int  MSG_IDT_TURNINSTRUCTIONALERT       =    115;
	public static final int  MSG_IDT_UICONTROL                  =    29;
	public static final int  MSG_IDT_UICONTROLCHNG              =    28;
	public static final int  MSG_IDT_VIEWEXTENDED2DMODE         =    60;
	public static final int  MSG_IDT_VIEWMODE             =        14;
	public static final int  MSG_IDT_VOLUMECHNG              =    41;
    
	public static final int  MSG_IDT_VOLUME                  =    42;
	public static final int  MSG_IDT_WAYPOINT_PASSED      =    10;
	public static final int  MSG_IDT_ZOOM                 =    6;
	
	//MSG_TMC
	public static final int  MSG_IDT_TMCICON                 =    102;
	/**
	 * The TMC sub-ids mix values from 101 to 113 with small ones that coincide with the main list:
	 * TMC_INCIDENT_CLEAR 12 equals SPEECH, TMC_MESSAGES 16 equals RESTRICTED_ROAD, and
	 * TMC_CLEAR_DETOUR 20 equals MUTEALERTCHNG.
	 */
	public static final int  MSG_IDT_TMC                     =    101;
	public static final int  MSG_IDT_TMC_CLEAR_AVOIDED_INCIDENTS =  113;
	public static final int  MSG_IDT_TMC_CLEAR_DETOUR        =    20;
	public static final int  MSG_IDT_TMC_CLEAR_MESSAGES      =    112;
	public static final int  MSG_IDT_TMC_COLLISIONS          =    17;
	public static final int  MSG_IDT_TMC_DETOUR_ACCEPT       =    103;
	public static final int  MSG_IDT_TMC_DETOUR_INFO         =    18;
	public static final int  MSG_IDT_TMC_DETOUR_ORG_ROUTE    =    105;
	public static final int  MSG_IDT_TMC_DETOUR_REJECT       =    104;
	public static final int  MSG_IDT_TMC_INCIDENT_CLEAR      =    12;
	public static final int  MSG_IDT_TMC_MESSAGES            =    16;
	public static final int  MSG_IDT_TMC_REQUEST_DETOUR      =    19;

	/* Message Action */
	public static final int MSG_ACTION_MASK         = 0xFF;
	/**
	 * The action codes sit in the low byte selected by MSG_ACTION_MASK 0xFF. SKIP_CURLOC 0x10 lies
	 * inside that byte too, so APPEND | SKIP_CURLOC masked with 0xFF gives 0x19 rather than 9.
	 * Clear 0x10 as well before comparing the result with an action code.
	 */
	public static final int MSG_ACTION_NONE         = 0;
	public static final int MSG_ACTION_INSERT       = 1;
	public static final int MSG_ACTION_REPLACE      = 2;
	public static final int MSG_ACTION_APPEND       = 9;
	public static final int MSG_ACTION_SKIP_CURLOC  = 0x00000010;

	/**
	 * MSG_ACTOPT_MASK 0xF00 covers NOCONFIRM 0x100 to CROSSSTREET 0x800, and EXACTMATCHONLY 0x300
	 * contains the NOCONFIRM bit. Testing (flags & NOCONFIRM) != 0 is therefore also true for
	 * EXACTMATCHONLY; compare the masked value with == to tell them apart. APPEND | NOCONFIRM is
	 * 0x109, which splits into 9 and 0x100.
	 */
	public static final int MSG_ACTOPT_MASK             = 0x00000F00;
	public static final int MSG_ACTOPT_NOCONFIRM        = 0x00000100;
	public static final int MSG_ACTOPT_EXACTMATCHONLY   = 0x00000300;
	public static final int MSG_ACTOPT_RETMULTIMATCH    = 0x00000400;
	public static final int MSG_ACTOPT_CROSSSTREET      = 0x00000800;
	/**
	 * OPTIMIZE 0x1000, IGNORE_BESTMATCH 0x2000 and OPTIMIZE_DESTFIXED 0x8000 lie above
	 * MSG_ACTOPT_MASK, so masking with 0xF00 drops them and they must be tested bit by bit. 0x4000
	 * is not used.
	 */
	public static final int MSG_ACTOPT_OPTIMIZE         = 0x00001000;
	public static final int MSG_ACTOPT_IGNORE_BESTMATCH         = 0x00002000;
	public static final int MSG_ACTOPT_OPTIMIZE_DESTFIXED = 0x00008000;

	/* Message Buttons */
	public static final int MSG_BTN_USERDEF1    = 1;
	/**
	 * Button ids run contiguously from USERDEF1 1 to NEED_INFO 12, so a range test from
	 * MSG_BTN_USERDEF1 to MSG_BTN_NEED_INFO accepts exactly these twelve.
	 */
	public static final int MSG_BTN_USERDEF2    = 2;
	public static final int MSG_BTN_USERDEF3    = 3;
	public static final int MSG_BTN_USERDEF4    = 4;
	public static final int MSG_BTN_YES         = 5;
	public static final int MSG_BTN_NO          = 6;
	public static final int MSG_BTN_ACCEPT      = 7;
	public static final int MSG_BTN_DECLINE     = 8;
	public static final int MSG_BTN_OK          = 9;
	public static final int MSG_BTN_CANCEL      = 10;
	public static final int MSG_BTN_DEFER       = 11;
	public static final int MSG_BTN_NEED_INFO   = 12;

	public static final int DEFAULT_ADDRESS_SEARCH_RESULT      = 25;
	public static final int DEFAULT_POI_SEARCH_RESULT          = 25;
	public static final int DEFAULT_POI_SEARCH_CATID           = 2;
	public static final int DEFAULT_POI_SEARCH_RADIUS          = 10;
	/**
	 * 0xFFFFFFF has seven hex digits, so it is the positive 268435455 with 28 bits set, not -1;
	 * comparisons must use this constant and not an all-ones int.
	 */
	public static final int DEFAULT_POI_SEARCH_LATLONG         = 0xFFFFFFF;

	/**
	 * Multiplying tons by these factors gives pounds, and dividing reverses it: 40 US tons is
	 * 80000 lb, and 36 metric tons is 79365.6 lb. As floats they hold about seven significant
	 * digits, which also applies to INCHES_PER_CM below, where 400 cm gives about 157.48 in.
	 */
	public static final float LBS_PER_US_TON = 2000.0f; // pounds per ton (US)
	public static final float LBS_PER_METRIC_TON = 2204.6f; // pounds per ton
	// metric

	public static final float INCHES_PER_CM = 0.39370078f;	// 1 cm = .3937008 in
	
	
	/* CoPilot control lock options */
	public static final int MSG_COPILOT_LOCK_CONTROL = 0;
	/**
	 * Lock is 0 and unlock 1, so a boolean meaning unlock converts as unlock ? 1 : 0.
	 */
	public static final int MSG_COPILOT_UNLOCK_CONTROL = 1;

	/** Data Trip Add Stop Result */
	public static final int MSG_GEORESULT_GENERAL = 0;                    
	/**
	 * Zero is the general result here, not a success code distinct from the failures listed after
	 * it.
	 */
	public static final int MSG_GEORESULT_NODATA = 1;
	public static final int MSG_GEORESULT_INSUFPARAM = 2;                 
	public static final int MSG_GEORESULT_INVLDOSGRDPARAM = 3;            
	public static final int MSG_GEORESULT_INVLDSTRTNAME = 4;              
	public static final int MSG_GEORESULT_INVLDSTRTTYP = 5;               
	public static final int MSG_GEORESULT_INVLDSTRTDIR = 6;               
	public static final int MSG_GEORESULT_INVLDSTABRV = 7;                
	public static final int MSG_GEORESULT_INVLDSTZIP = 8; 
	public static final int MSG_GEORESULT_INVLDCITYZIP = 9; 
	public static final int MSG_GEORESULT_NOTEXCTMATCH = 10;
	public static final int MSG_GEORESULT_NOMAPDATA = 11;                 
	public static final int MSG_GEORESULT_STATEONLY = 12;                 
	public static final int MSG_GEORESULT_BADZIP = 13;                    
	public static final int MSG_GEORESULT_UNKNOWNERROR = 14;
	/**
	 * Codes 0 to 14 are contiguous, but MULTIPLEMATCH is 0xFF, 255, so a range test that ends at
	 * UNKNOWNERROR 14 excludes it and it has to be checked separately.
	 */
	public static final int MSG_GEORESULT_MULTIPLEMATCH = 0xFF;           

	/** GPS status */
	public static final int MSG_GPS_OFF          = 0;
	public static final int MSG_GPS_ON           = 1;

	/** Heading Options */
	public static final int MSG_MAPHEADING_NORTHUP        = 0;
	public static final int MSG_MAPHEADING_DIRUP          = 1;

	/** POI Display modes */
	public static final int MSG_POIDISPLAY_NEVER         = 0;
	public static final int MSG_POIDISPLAY_WHEN_STOPPED  = 1;
	/**
	 * The three display modes are ordered 0 to 2 from NEVER to ALWAYS.
	 */
	public static final int MSG_POIDISPLAY_ALWAYS        = 2;

	/** Speech Options */
	public static final int MSG_SPEECH_MUTE               = 0;            
	public static final int MSG_SPEECH_UNMUTE             = 1;

	/** TMCICON */
	public static final int MSG_TMCICON_HIDE              = 0;
	public static final int MSG_TMCICON_SHOW              = 1;

	/** TMC detours */
	public static final int MSG_TMC_DISABLE         = 0;
	/**
	 * The zero-off, one-on convention of the GPS, speech and TMC icon pairs holds here too.
	 */
	public static final int MSG_TMC_ENABLE          = 1;


	/** TMC message type */
	public static final int TMC_MESSAGE_NEW         = 0;
	public static final int TMC_MESSAGE_CHANGE      = 1;
	/**
	 * The TMC message types are 0 to 2 for NEW, CHANGE and DELETE.
	 */
	public static final int TMC_MESSAGE_DELETE      = 2;

	/** TMC event class opts */
	public static final int TMC_EVENT_CLASS_GENERAL_INCIDENT  = 0x00000000;
	/**
	 * These are written in hex but are sequential values, not bit flags, so they cannot be
	 * combined: CONSTRUCTION | WEATHER gives 3, which is TRAFFIC. Compare a class value with ==
	 * instead.
	 */
	public static final int TMC_EVENT_CLASS_CONSTRUCTION      = 0x00000001;
	public static final int TMC_EVENT_CLASS_WEATHER           = 0x00000002;
	public static final int TMC_EVENT_CLASS_TRAFFIC           = 0x00000003;
	public static final int TMC_EVENT_CLASS_ACCIDENT          = 0x00000004;

	/** Process Status */
	public static final int MSG_TRIPFILE_SAVE             = 0;		
	/**
	 * SAVE 0 and LOAD 1 name operations while SUCCESS 3 and FAILURE 4 name outcomes; no constant
	 * uses 2.
	 */
	public static final int MSG_TRIPFILE_LOAD             = 1;
	public static final int MSG_TRIPFILE_ACTION_SUCCESS   = 3;
	public static final int MSG_TRIPFILE_ACTION_FAILURE   = 4;

	/** Process Status */
	public static final int MSG_GPSTRACKFILE_SAVE         = MSG_TRIPFILE_SAVE;	
	/**
	 * The GPS track file constants are defined as the trip file constants, so they always hold the
	 * same numbers and change with them. A value alone cannot show whether it came from a trip
	 * file or a track file, and both names cannot appear as case labels in one switch.
	 */
	public static final int MSG_GPSTRACKFILE_LOAD         = MSG_TRIPFILE_LOAD;
	public static final int MSG_GPSTRACKFILE_ACTION_SUCCESS = MSG_TRIPFILE_ACTION_SUCCESS;
	public static final int MSG_GPSTRACKFILE_ACTION_FAILURE = MSG_TRIPFILE_ACTION_FAILURE;

	/** GPS track playback status */
	public static final int  MSG_GPSTRACKPLAYBACK_PLAY            = 0;
	public static final int  MSG_GPSTRACKPLAYBACK_STOP            = 1;
	public static final int  MSG_GPSTRACKPLAYBACK_PAUSE           = 2;
	public static final int  MSG_GPSTRACKPLAYBACK_RESUME          = 3;

	/**
	 * Each status is an alias of the matching command value, PLAYING for PLAY and so on. Only
	 * FAILURE -1 adds a new number, and it is negative, unlike every command.
	 */
	public static final int  MSG_GPSTRACKPLAYBACK_PLAYING         = MSG_GPSTRACKPLAYBACK_PLAY;
	public static final int  MSG_GPSTRACKPLAYBACK_STOPPED         = MSG_GPSTRACKPLAYBACK_STOP;
	public static final int  MSG_GPSTRACKPLAYBACK_PAUSING         = MSG_GPSTRACKPLAYBACK_PAUSE;
	public static final int  MSG_GPSTRACKPLAYBACK_RESUMED         = MSG_GPSTRACKPLAYBACK_RESUME;

	public static final int  MSG_GPSTRACKPLAYBACK_FAILURE         = -1;
	
	/*TypeID For TruckWarning */
	static public final int	TypeID_NOOverTaking = 0x00;
	/**
	 * NOOverTaking is 0 while every other type id lies between 1977 and 1999. No constant here
	 * uses 1984, and the declaration order differs from the numeric order, for example 1980 is
	 * declared before 1979.
	 */
	static public final int TypeID_AccidentHazard=1980;	
	static public final int TypeID_TruckPetrolStation=1979;
	static public final int TypeID_SharpCurveLeft=1977;	
	static public final int TypeID_SharpCurveRight=1978;
	static public final int TypeID_SteepHillDownwards=1981; 
	static public final int TypeID_SteepHillUpwards=1982; 
	static public final int TypeID_RiskOfGrounding=1983; 
	static public final int TypeID_TreeOverhang=1986;  
	static public final int TypeID_LateralWind=1985; 
	static public final int TypeID_RoadNarrows=1987;
	static public final int TypeID_Legal_RDM_No_Left=1988; 
	static public final int TypeID_Legal_RDM_No_Right=1989;	
	static public final int TypeID_Legal_RDM_No_UTurn=1990;
	static public final int TypeID_TruckRestaurant=1991; 
	static public final int TypeID_Protected_Overtaking_ExtraLane=1992; 
	static public final int TypeID_Protected_Overtaking_ExtraLaneRightSide=1993;
	static public final int TypeID_Protected_Overtaking_ExtraLaneLeftSide=1994;
	static public final int TypeID_LaneMergeRight=1995;	
	static public final int TypeID_LaneMergeLeft=1996;
	static public final int TypeID_LaneMergeCenter=1997;
	static public final int TypeID_RailwayCrossingProtected=1998;
	static public final int TypeID_RailwayCrossingUnprotected=1999; 	
	
	
	
			
	/**
	 * PM_OK is 0, but PM_TIMEOUT is a positive 1 while PM_FAILED is -1 and the PM_E_ codes run
	 * from -2001 to -2014. A test such as result < 0 therefore lets a timeout through as if it had
	 * succeeded; compare with PM_OK to accept only success.
	 */
	static public final int PM_OK =                        0;
	static public final int PM_FAILED =                   -1;
	static public final int PM_TIMEOUT =                   1;
	static public final int PM_E_UNKNOWN =                                      -2001;
	static public final int PM_E_PROC_CREATE_FAIL =                             -2003;
	static public final int PM_E_NAMETOOLONG =                                  -2007;
	static public final int PM_E_NOENT =                                        -2008;
	static public final int PM_E_COPILOT_ALREADY_RUNNING =                      -2009;
	static public final int PM_E_INVALID_PARAM =                                -2012;
	static public final int PM_E_CMDTOOLONG =                                   -2014;

	/* Turn Instruction values */
	public enum  ETurnCode {
		/**
		 * These 30 turn codes have no explicit numbers, so each is known only by its ordinal, from
		 * EStraight 0 to EOffRamp 29. The two roundabout families repeat the first eight codes in
		 * the same order at offsets 11 and 19: ESharpLeft 5 becomes EUKRoundAboutSharpLeft 16 and
		 * ERoundAboutSharpLeft 24. Any mapping through values()[n] or ordinal() depends on this
		 * order, so inserting a constant mid-list shifts every later number.
		 */
		EStraight, ELeft, ERight,
		EBearLeft, EBearRight, ESharpLeft, ESharpRight,
		EUTurn,
		EWayPoint, EStartPoint, EEndPoint, 
		EUKRoundAboutStraight, EUKRoundAboutLeft, EUKRoundAboutRight,
		EUKRoundAboutBearLeft, EUKRoundAboutBearRight, EUKRoundAboutSharpLeft, EUKRoundAboutSharpRight,
		EUKRoundAboutUTurn,
		ERoundAboutStraight, ERoundAboutLeft, ERoundAboutRight,
		ERoundAboutBearLeft, ERoundAboutBearRight, ERoundAboutSharpLeft, ERoundAboutSharpRight,
		ERoundAboutUTurn,
		ERightSideUTurn,
		EEUOffRamp,
		EOffRamp
		};
	
	/** Maximum AH speed groups. */
	public enum  ESpeedThreshold {
		/**
		 * The ordinals descend in speed, from VeryHigh 0 to VeryLow 4, so compareTo, which follows
		 * ordinal order, ranks ESpeedThresholdVeryHigh below ESpeedThresholdVeryLow.
		 */
		ESpeedThresholdVeryHigh,
		ESpeedThresholdHigh,
		ESpeedThresholdAverage,
		ESpeedThresholdLow,
		ESpeedThresholdVeryLow
	};
	
	public enum  ETtsEvent {
		ENoTts, //!< Indicates tts synthesis has not started or completed
		EPlaying, //!< Tts synthesis is playing back data
		EInterrupted //!< Indicates tts synthesis has been stopped
	};
	/**
	 *  Main Menu Type
	 */
	public enum  ENavView {
		/**
		 * Each view carries an explicit id from -1 to 11, which getValue returns. ordinal() is
		 * always one higher, for example CV_Nav has ordinal 1 but value 0, so use getValue when
		 * the numeric id is wanted. The enum maps only from constant to number; turning a number
		 * back into a constant means scanning values() and comparing getValue.
		 */
		CV_Invalid        (-1),
		CV_Nav            (0),
		CV_Map_WAMI       (1),
		CV_Map_NextTurn   (2),
		CV_Map_NextStop   (3),
		CV_Map_3D         (4),
		CV_Map_LastStop   (5),
		CV_Map_StartStop  (6),
		CV_Map_Trip       (7),
		CV_Itinerary      (8),
		CV_Nav_Map        (9),
		CV_Map_Hybrid     (10),
		CV_LaneAssist     (11);

		/**
		 * Final and set once by the constructor from the literal in the constant's declaration, so
		 * each view's number is fixed; no two constants share an id.
		 */
		private final int id;
		
		private ENavView(int value){
			id = value;
		}
		/**
		 * Returns the declared id rather than the ordinal: CV_Invalid gives -1 here while its
		 * ordinal() is 0.
		 */
		public int getValue(){
			return id;
		}
	};
	
	/**
	 *  Extended Information modes (Details View)
	 */
	public enum  EDetailsMode {
		/**
		 * This enum follows the ENavView pattern with ids from -1 to 15. The ordinal again runs
		 * one ahead, so EModeSpeed has value 7 but ordinal 8, and getValue is the number to use.
		 */
		EModeUndefined       (-1),
		EModeNextStop         (0),
		EModeCurrentStreet    (1),
		EModeCrossStreet      (2),
		EModeNextRoad         (3),
		EModeCurrentCity      (4),
		EModeCurrentTime      (5),
		EModeEtaHours         (6),
		EModeSpeed            (7),
		EModeSpeedAndDist     (8),
		EModeElevation        (9),
		EModeHeading          (10),
		EModeNextTurn         (11),
		EModeDistToTurn       (12),
		EModeEtaTime          (13),
		EModeTravelTime       (14),
		EModeLatLon           (15);
		
		private final int id;

		private EDetailsMode(int value){
			id = value;
		}
		
		/**
		 * Returns the declared id, so EModeLatLon gives 15 even though its ordinal is 16.
		 */
		public int getValue(){
			return id;
		}
	};
	public enum  EBacklight {
		/**
		 * This enum has no explicit numbers, so its ordinals run 0 to 3 in declaration order, from
		 * WITHGPS to DEVICESETTINGS.
		 */
		EBacklight_WITHGPS,
		EBacklight_ALWAYS,
		EBacklight_NEARTURN,
		EBacklight_DEVICESETTINGS
	};

	/**
	 *  Screen orientation selector for ProSDK client
	 */
	public enum  EScreenOrientation {
		FSO_UseNative, ///< Use native resolution
		FSO_ForcePortrait, ///< Force portrait orientation
		FSO_ForceLandscape ///< Force landscape orientation
	};

	public enum  EDiffStatus {
		/**
		 * The fifteen statuses have ordinals 0 to 14, from EUnknown 0 to EOk 14, with download and
		 * patch states in between. Ordinal order is declaration order only, so it does not express
		 * which states can follow which.
		 */
		EUnknown, ENoUpdate, EUpdateAvailable,
		EDownloading, EDownloadPaused, EDownloadCompleted,
		EDownloadError, EDownloadCancelled, EPatching,
		EPatchCompleted, EPatchError, EPatchPaused,
		EPatchCancelled, ESwitchCompleted, EOk
	};

	public enum  EFunction {
		/**
		 * Both this enum and EProcess below start with a NONE constant at ordinal 0, followed by
		 * the actions or phases in declaration order.
		 */
		DD_NONE, DD_START, DD_PAUSE, DD_CANCEL
	};

	public enum  EProcess {
		P_NONE, P_QUERY, P_DOWNLOAD, P_PATCHING, P_SWITCH
	};

	/**
	 * CoPilot Enumerated Types
	 */

	public enum callingConvention {
		/**
		 * The lower-case enum name is used as written; its three constants have ordinals 0 to 2,
		 * with convention_default first.
		 */
		convention_default, convention_cdecl, convention_stdcall
	};

	/** Avoidance types */
	public enum AvoidRouting {
		/**
		 * The preferences are ordered from strongest avoidance 0 to strongest favour 4, with
		 * AV_Neutral at 2 in the middle. ordinal() - 2 therefore gives a signed scale from -2 to
		 * 2, with AV_Favor at 1.
		 */
		AV_StrongAvoid,
		AV_Avoid,
		AV_Neutral,
		AV_Favor,
		AV_StrongFavor
	};
	
	/** vehicle enumerations */
	public enum VehicleType {
		/**
		 * The vehicle types have ordinals 0 to 4, from VEH_Auto to VEH_Walking.
		 */
		VEH_Auto,
		VEH_RV,
		VEH_Motorcycle,
		VEH_Bicycle,
		VEH_Walking
	};
	
	/** route types */
	public enum RoutingType {
		/**
		 * RTE_Shortest here and RTE_Short in TruckRoutingType both have ordinal 1, but they belong
		 * to different enum types, so neither can be passed where the other type is expected.
		 */
		RTE_Quickest,
		RTE_Shortest,
		RTE_AvoidMajorRoads,
		RTE_Scenic
	};

	/** route types */
	public enum TruckRoutingType {
		RTE_Practicle,
		RTE_Short
	};

	/** Toll Options */
	public enum TollRoads {
		/**
		 * The toll choices have ordinals 0 to 2, running from TR_AlwaysAvoid to TR_NoRestriction.
		 */
		TR_AlwaysAvoid,
		TR_IfNecessary,
		TR_NoRestriction
	};

	/** Toll zone create options */
	public enum TCZOpts {
		CZ_Avoid,
		CZ_Allow,
		CZ_Warn
	};

	/** Types of hazardous materials */
	public enum THazType {
		/**
		 * HazType_None is ordinal 0, so a zero ordinal means no hazard type; the eight constants
		 * run 0 to 7.
		 */
		HazType_None,
		HazType_General,
		HazType_Explosive,
		HazType_Inhalant,
		HazType_Radioactive,
		HazType_Caustic,
		HazType_Flammable,
		HazType_Harmful2Water
	};

	/** Types of units for distance */
	public enum TUnitsType {
		UT_Miles,
		UT_KMs
	};

	/** Types of RoadClasses */
	public enum TRoadClass {
		/**
		 * RC_MAX is last with ordinal 9, equal to the number of classes declared before it.
		 * RC_MAX.ordinal() can therefore size an array indexed by the other classes' ordinals,
		 * while values().length is 10 because it counts RC_MAX too.
		 */
		RC_CLOSED,
		RC_INTERSTATE,
		RC_INTERSTATE_NORAMPS,
		RC_DIVIDED,
		RC_PRIMARY,
		RC_FERRY,
		RC_SECONDARY,
		RC_RAMP,
		RC_LOCAL,
		RC_MAX
	};

	/** POI Search Type */
	public enum EPoiSearchType {
		/**
		 * The search types have ordinals 0 to 5, with the unknown type first.
		 */
		EUnknownPoiSearchType, ENearCurrentLocation, EAlongRoute, EPickFromMap, ENearAnAddress, EInACity
	};

	/** Connection event types */
	public enum ConnEventType {
		/**
		 * As in ENavView, each event type carries an explicit id from -1 to 4 that getValue
		 * returns, and the ordinal is one higher: CET_Connected has value 0 and ordinal 1.
		 */
		CET_Connecting      (-1),
		CET_Connected        (0),
		CET_Disconnecting    (1),
		CET_Disconnected     (2),
		CET_Receiving        (3),
		CET_Sending          (4);
		private final int id;

		private ConnEventType(int value){
			id = value;
		}

		public int getValue(){
			return id;
		}
	};
	
	public enum EMapDayNightMode {
		EDay, ENight, EAuto // Automatic dim  (daylight)
	};

	/**
	 * CONN_ID_ALL is 0, which is also the default value of an unset int field, so a connection id
	 * that was never assigned compares equal to CONN_ID_ALL and not to CONN_ID_NONE -1.
	 */
	static public final int CONN_ID_NONE           = -1;
	static public final int CONN_ID_LOCAL          = -2;
	static public final int CONN_ID_ALL            =  0;

	/**
	 * The callback parameter is a plain Object, so the compiler accepts any object here, and a
	 * callback lacking what the native code expects fails only at run time. This method takes
	 * offTextBackground before enableTrace, the opposite of Msg_StartUp.
	 */
	public static native int Msg_UpdateOptions(
			int msgID,
			boolean offTextBackground,
			boolean enableTrace,
			String password,
			int nMaxTypeahead,
			Object callback
			);
	
	/**
	 * enableTrace comes before offTextBackground here, the reverse of Msg_UpdateOptions, and three
	 * booleans sit in a row. A swapped pair still compiles, so match these arguments by name
	 * rather than by position.
	 */
	public static native int Msg_StartUp(Object callback, String path, boolean enableTrace, boolean offTextBackground,
			boolean enableLiveUpdate, int maxTypeahead);

	public static native int Msg_ShutDown();

	/**
	 * mapId, direction and both pan offsets are plain ints, so the compiler cannot tell them apart
	 * if they are passed in the wrong order.
	 */
	public static native int Msg_SetMapPan(int mapId, int direction, int pan_x, int pan_y);

	/**
	 * This callback is also an untyped Object, passed after the two String names and the int
	 * processId.
	 */
	public static native int Msg_SetCallback(int id, String ajaxdll, String component, int processId, Object callbackFunction);

	/**
	 * These status queries return int, not boolean, so callers must compare the result with a
	 * chosen value instead of using it directly as a condition.
	 */
	public static native int Msg_IsConnected();

	public static native int Msg_HasStarted();


	// /////////////////////////////////////////////////////////////////////////////////////////////////////////
	// /// Message parser interface implementation
	// ///
	// /// Message parser interface is used to examine and manipulate complex
	// messages received from
	// /// CoPilot server. Normally a message from CoPilot server is ready for
	// access right after MessageHandler
	// /// callback function is initialized. To get access to the data contained
	// in the message one needs to
	// /// parse the message using Msg_<Message Specific> Parser interface. After
	// parsing the message (the
	// /// succesful parsing call returns new ID to be used to call for message
	// specific data.
	// ///
	// /// Example:
	// ///     Msg_SearchParse(msgid, segsize);
	// ///
	// /////////////////////////////////////////////////////////////////////////////////////////////////////////

	public static native void Msg_ParserDelete(int msgid);

	/**
	 * Msg_Subscribe and Msg_Unsubscribe declare the same three int parameters in the same order.
	 */
	public static native int Msg_Subscribe(int msgId, int ev, int dest); // Subscribe

	public static native int Msg_Unsubscribe(int msgId, int ev, int dest); // Unsubscribe

	/**
	 * The third argument is named reserved and is passed through like any other int.
	 */
	public static native int Msg_SendText(int msgId, int ev, int reserved);

	// System

	public static native int Msg_SendGPSPositionRequest();

	/**
	 * Both arguments are ints, so msgId and exitCode can be swapped without a compile error.
	 */
	public static native int Msg_SendAppExit(int msgId, int exitCode);


	// //////////////////////////////////////////////////////////////////////////////////////////
	// /// Response <MSG_ID_Respons>
	// //////////////////////////////////////////////////////////////////////////////////////////

	//Response parser

	public static native int Msg_ResponseGet ( final int msgId, final int [] msgId_, final int [] status, final int [] len);


	/**
	 * len is passed alongside the String rather than read from it, so the two can disagree if only
	 * one of them is changed.
	 */
	public static native int Msg_SendNMEA(final String sentence, final int len, final int flags);

	/**
	 * Six byte buffers are each followed by their own size, then come three int[] outputs and a
	 * final int input. Nothing in Java ties an array to the number passed after it, so change both
	 * together when resizing a buffer.
	 */
	public static native  int Msg_TripGetStopWaypointInfo (final int msgId, final int value0,
			byte[] value1, int value1sz,
			byte[] value2, int value2sz,
			byte[] value3, int value3sz,
			byte[] value4, int value4sz,
			byte[] value5, int value5sz,
			byte[] value6, int value6sz,
			int[] value7, int[] value8,
			int[] value9, int value10);

	//////////////////////////////////////////////////////////////////////////////////////////
	/// API for Turn Instruction events
	//////////////////////////////////////////////////////////////////////////////////////////

	public static native int Msg_GetTurnInstructions (final int msgId, final int itemIndex,
			final byte [] value1, final int size1,
			final byte [] value2, final int size2,
			final byte [] value3, final int size3,
			final byte [] value4, final int size4,
			final byte [] value5, final short size5,
			final short [] value6);

	/**
	 * Unlike Msg_GetTurnInstructions, which takes its fifth buffer size as a short and so cannot
	 * describe more than 32767, this variant takes an int. It also returns five short[] values
	 * instead of one.
	 */
	public static native int Msg_GetTurnInstructionsEx (final int msgId, final int itemIndex,
			final byte [] value1, final int size1,
			final byte [] value2, final int size2,
			final byte [] value3, final int size3,
			final byte [] value4, final int size4,
			final byte [] value5, final int size5,
			final short [] value6,
			final short [] value7,
			final short [] value8,
			final short [] value9,
			final short [] value10);

	//////////////////////////////////////////////////////////////////////////////////////////
	/// API for ETA, Dist, MPH
	/// ----------- MSG_TURNDIST ---------------------
	//////////////////////////////////////////////////////////////////////////////////////////


	public static native int Msg_GetTurnDistances (final int msgId, final int itemIndex,
			final double [] dist1,
			final double [] dist2,
			final double [] dist3,
			final double [] dist4,
			final double [] dist5);

	//////////////////////////////////////////////////////////////////////////////////////////
	/// API for Routing Profile
	//////////////////////////////////////////////////////////////////////////////////////////

	public static native int Msg_RequestRoutingProfile (final int msgId, final int recipientMsgId);

	/**
	 * This takes eighteen output arrays, two of them short[]. It lists fastShort before
	 * fastPenalty and fastFuelCost, while Msg_SendRoutingProfile passes fastPen and fastFuel
	 * before fastShort. Copying a profile from one call to the other must therefore follow the
	 * names, not the positions.
	 */
	public static native int Msg_RoutingProfileGet (final int msgId,
			final int [] changed,
			final int [] engine,
			final int [] fastEst,
			final int [] fastShort,
			final short [] fastPenalty,
			final short [] fastFuelCost,
			final int [] fastFav,
			final int [] fastCZ,
			final int [] fastTC,
			final int [] scenicEst,
			final int [] scenicFav,
			final int [] scenicCZ,
			final int [] scenicTc,
			final int [] shortEst,
			final int [] shortfav,
			final int [] shortCZ,
			final int [] shortTc,
			final int [] tollRoad);


	//////////////////////////////////////////////////////////////////////////////////////////
	/// API for Routing Profile
	//////////////////////////////////////////////////////////////////////////////////////////

	public static native int Msg_SendRoutingProfile (final int msgId, final int validate,
			final int engine,
			final int fastEST,
			final short fastPen,
			final short fastFuel,
			final int fastShort,
			final int fastFav,
			final int fastCZ,
			final int fastTC,
			final int scnEST,
			final int scnFav,
			final int scnCZ,
			final int scnTC,
			final int shortEST,
			final int shortFav,
			final int shortCZ,
			final int shortTC,
			final int tollRoads,
			final int connId);

	//////////////////////////////////////////////////////////////////////////////////////////
	/// API for Truck Routing Profile Selector  MSG_ID_TRUCKROUTINGPROFILE
	//////////////////////////////////////////////////////////////////////////////////////////

	//Truck Routing Profile getter
	public static native int Msg_TruckRoutingProfileGetEx(
			int msgId,
			int[] value0,
			int[] value1, int[] value2, int[] value3, int[] value4,

			short[] value5, short[] value6, short[] value7, short[] value8,
			int[] value9, int[] value10, int[] value11, int[] value12, int[] value13, int[] value14, int[] value15, int[] value16, int[] value17, int[] value18, int[] value19,
			int[] value20, int[] value21, int[] value22, int[] value23, int[] value24, int[] value25, int[] value26
			);


	/**
	 * This takes 21 numbered values plus seven mutex ints, 28 inputs, while
	 * Msg_TruckRoutingProfileGetEx fills 27 arrays. Its four short parameters are value4 to
	 * value7, but the getter's are value5 to value8, so the numbering of the two calls does not
	 * line up and values cannot be copied index for index.
	 */
	public static native int Msg_SendTruckRoutingProfileEx (final int msgId, final int value0, final int value1,
			final int value2, final int value3,
			final short value4, final short value5, final short value6, final short value7,
			final int value8, final int value9, final int value10, final int value11,
			final int value12, final int value13, final int value14,
			final int value15, final int value16, final int value17,
			final int value18, final int value19, final int value20,

			final int mutexCZ,
			final int mutexTC,
			final int mutexFerry,
			final int mutexTunnel,
			final int mutexRes,
			final int mutexSharpTurns,
			final int mutexBridges);

	/**
	 * Every parameter after name is an int, including lat and lon, so the compiler catches none of
	 * the transpositions among these seven values.
	 */
	public static native int Msg_SearchPOI (final String name, final int lat,
			final int lon, final int type,
			final int radius, final int sortType,
			final int searchType,
			final int maxResults);

	/**
	 * This matches Msg_SearchPOI except that extra sits before maxResults rather than at the end,
	 * so switching a call to this variant means inserting a value in the middle.
	 */
	public static native int Msg_SearchPOIEx (final String name, final int lat,
			final int lon, final int type,
			final int radius, final int sortType,
			final int searchType,
			final int extra,
			final int maxResults);

	//////////////////////////////////////////////////////////////////////////////////////////
	/// --------  MSG_ID_ZOOMTOSTOP -------------------------
	//////////////////////////////////////////////////////////////////////////////////////////
	public static native int Msg_ZoomToStop(final String country, final String state,
			final String city, final String street, final String houseNum,
			final String zip, final int lat0, final int lng0, final String name,
			final String phoneNumber, final String description,
			final int latLong, final int extra);

	//////////////////////////////////////////////////////////////////////////////////////////
	/// --------  MSG_ID_MapUpdate -------------------------
	//////////////////////////////////////////////////////////////////////////////////////////
	//! MapUpdates
	public static native int Msg_MapUpdate(final int mapId, int mode);


	/**
	 * fileType is the second argument here but the third in Msg_TripParse, and both are ints, so
	 * mixing up the two orders still compiles.
	 */
	public static native int Msg_TripLoad(final int msgId, final int fileType, int bufferSize);


	public static native int Msg_TripParse(final int msgId, int segmentSize, int fileType);


	/**
	 * fileName is filled as bytes up to fileNameSize, and the last argument, fileType, is an
	 * input, unlike the array outputs before it.
	 */
	public static native int Msg_TripGet (final int msgId, final int [] stopCount, final int [] anchor,
			final int [] startIndex, final int [] geocodeRef, final int [] totalTripDistance,
			final byte [] fileName, final int fileNameSize, final int fileType);

	/**
	 * This takes four ints, so argument order is the only guard against swapping connId and
	 * destId.
	 */
	public static native int Msg_SendTrip(final int msgId, final int connId, final int destId, final int flags);


	/**
	 * Ten String and five int parameters are mixed positionally, so swapping two of the same type,
	 * for example city and street, compiles without warning.
	 */
	public static native int Msg_TripAddStopWithHouseNum (final int msgId, final String country, final String state,
			final String city, final String street,
			final String houseNumber,
			final String zip, final String optionalCritera1,
			final int addressRef, final int position,
			final int actionType, final String label,
			final String p_defaultSequence, final String returnLabelInfo, final int searchType);

	/**
	 * This passes the text domain and key as Strings and an int details value.
	 */
	public static native int Msg_TextLoad (final String textDomain, String textKey, int details);

	public static native int Msg_TextParse(final int msgId, final int segmentSize);

	/**
	 * The title and text come back as bytes written into caller buffers of the given sizes, and
	 * four further values come back through int[] outputs.
	 */
	public static native int Msg_TextGet(final int msgId, final byte [] title, final int titleSize,
			final byte [] text, final int textSize,
			final int [] value1, final int [] value2, final int [] value3, final int [] value4);

	/**
	 * Adds a button to a text dialog.
	 *
	 * @param msgId
	 *            A Message ID for the text button result
	 * @param buttonId
	 *            An Integer that will be used to identify the button
	 * @param label
	 *            A String wrapping a TextKey for button text
	 * @param isDefault
	 *            An Integer used to mark whether the button is the default
	 *            button
	 * @return 'PmReturnCode'
	 */
	public static native int Msg_TextAddButton (final int msgId, final int buttonId, final String label, int isDefault);


	/**
	 * Six Strings are followed by eight ints, x, y, mapId and extra1 to extra6, all positional.
	 */
	public static native int Msg_SearchStreet (final String groupName, final String houseNumber,
			final String country, final String state, final String city,
			final int x, final int y, final int mapId,
			final int extra1, final int extra2, final int extra3,
			final int extra4, final int extra5, final int extra6);

	/**
	 * This and Msg_SearchCity end with the same x, y, extra triple, after their own Strings.
	 */
	public static native int Msg_SearchPostcode (final String zip, final String city, final int x,
			final int y, final int extra);

	public static native int Msg_SearchCity (final String state, final String city,
			final int x, final int y, final int extra);

	/**
	 * connId comes first, then searchType, nResults and startIndex. Msg_RequestMorePOI orders its
	 * count and searchType differently.
	 */
	public static native int Msg_RequestMoreSearch(final int connId, int searchType, int nResults, int startIndex);

	/**
	 * This takes the same connId, searchType pair as Msg_ClearPOIResults.
	 */
	public static native int Msg_ClearSearchResults(int connId, int searchType);

	public static native int Msg_SearchParse(final int msgId, final int segmentSize);

	/**
	 * Besides the three int counters, this fills subNameSearch as a boolean[].
	 */
	public static native int Msg_SearchGetHeader(int msgId, int[] totalResults, int[] startIndex, int[] nResults, boolean[] subNameSearch);

	/**
	 * Five byte buffers, each followed by its size, precede seven int[] outputs, among them lat
	 * and lng as ints.
	 */
	public static native int Msg_SearchGetDetails(int msgId, int nIndex, byte[] cityID, int cityIDSize, byte[] houseNumRange, int houseNumRangeSize, byte[] cityName, int cityNameSize, byte[] state, int stateSize,
			byte[] postCode, int postCodeSize, int[] countryID, int[] matchResult, int[] lat, int[] lng, int[] matchedEntityType, int[] extra);

	/**
	 * This follows the same parse, header, details pattern as the search calls above.
	 */
	public static native int Msg_MultiStopParse(final int msgId, final int segmentSize);

	public static native int Msg_MultiStopGetHeader(final int msgId, final int [] totalResults, final int [] startIndex);

	/**
	 * Five sized byte buffers are followed by lat and lon, which come back as int[].
	 */
	public static native int Msg_MultiStopGetDetails(final int msgId, final int nIndex,
			final byte [] value1, final int value1sz,
			final byte [] value2, final int value2sz,
			final byte [] value3, final int value3sz,
			final byte [] value4, final int value4sz,
			final byte [] value5, final int value5sz,
			final int [] lat, final int [] lon);

	/**
	 * Each event is read by index into two int[] outputs, action and eventId.
	 */
	public static native int Msg_GetGenericEvent(final int msgId, final int eventIndex, int[] action, int[] eventId);

	/**
	 * This has the same shape as Msg_GetGenericEvent, but fills nResult and nType.
	 */
	public static native int Msg_GetRoutingEvent(final int msgId, final int eventIndex, int[] nResult, int[] nType);

	/**
	 * The parameters PTrafficType, startPt and PLength are used as named, and each comes back
	 * through an int[].
	 */
	public static native int Msg_GetTripDetourInfo(final int msgId, final int resultIdx, int[] PTrafficType, int[] startPt, int[] PLength);

	/**
	 * This has the same shape as Msg_GetTripDetourInfo, but its outputs are trafficType,
	 * originalTrip and trafficTrip.
	 */
	public static native int Msg_GetDetourInfo(final int msgId, final int resultIdx, int[] trafficType, int[] originalTrip, int[] trafficTrip);
	
	/**
	 * trimExcessChar and trimExcessChar1 are adjacent ints with near-identical names, so keep
	 * their order when calling.
	 */
	public static native int Msg_SearchExtendedStreet(final int msgId, final String groupName,
			final int maxresults, final int searchTOH, final int trimExcessChar, final int trimExcessChar1);

	public static native int Msg_SendTripDetour(final int msgId, final int detourRank);

	/**
	 * This adds three int values after detourRank compared with Msg_SendTripDetour.
	 */
	public static native int Msg_SendTripDetourEx(final int msgId, final int detourRank, final int value1, final int value2, final int value3);

	/**
	 * The second argument here is named nResult, where the other parse calls name it segmentSize
	 * or size.
	 */
	public static native int Msg_POIParse(final int msgId, final int nResult);

	/**
	 * Unlike Msg_SearchGetHeader, this reports a lastPacket boolean[] and has no count of results
	 * in the batch.
	 */
	public static native int Msg_POIGetHeader(final int msgId, final int [] totalResults, final int [] firstIndex, final boolean [] lastPacket);

	/**
	 * Eight byte buffers, each with its own size, are interleaved with three int[] outputs and one
	 * double[] output at the end, so a caller has to allocate each buffer to match its size
	 * argument.
	 */
	public static native int Msg_POIGetDetails (final int msgId, final int value0,
			final byte [] value1, final int value1sz,
			final byte [] value2, final int value2sz,
			final byte [] value3, final int value3sz,
			final byte [] value4, final int value4sz,
			final byte [] value5,final int value5sz, 
			final byte [] value6,final int value6sz,
			final int [] value7,
			final int [] value8,
			final byte [] value9, final int value9sz,
			final byte [] value10, final int value10sz,
			final int [] value11,
			final double [] value12 );
			
	///////////////////////////////////////////////////
	// Generic
	///////////////////////////////////////////////
	public static native int Msg_RequestGeocode(final String name, final int count,
			final String addr1, final String addr2, final String addr3,
			final String addr4, final String addr5, int mapId, int extra);

	/**
	 * The dataId and dataValue sent here mirror the two arrays Msg_GenericDataGet fills.
	 */
	public static native int Msg_SendGenericData(final int msgId, final int dataId, final int dataValue, final int connId);

	/**
	 * This reads dataId and dataValue back through int[] outputs.
	 */
	public static native int Msg_GenericDataGet(final int msgId, final int [] dataId, final int [] dataValue);

	/**
	 * This takes only a msgId and returns an int.
	 */
	public static native int Msg_CreateGenericInformation(final int msgId);

	/**
	 * userToken here also appears as an output of Msg_GenericInformationGetHeader.
	 */
	public static native int Msg_RequestGenericInformation (final int connId, final int InfoID, final int userToken,
			final int p_mapId);

	public static native int Msg_GenericInformationParse(final int msgId, final int size);


	/**
	 * The header returns InfoID, userToken and version through int[] outputs.
	 */
	public static native int Msg_GenericInformationGetHeader(final int msgId, final int [] InfoID, final int [] userToken, final int [] version);


	/**
	 * This takes the same fields that Msg_GenericInformationGetDetails returns, as doubles and
	 * Strings rather than arrays and byte buffers. Latitude and longitude are doubles here, while
	 * the search and POI calls use int coordinates.
	 */
	public static native int Msg_GenericInformationAddDetail(final int msgId, final int infoType, final int detailIndex, final double latitude, final double longitude, final String name, final String citystate);


	/**
	 * connId and mapId are plain ints after msgId, with no type to tell them apart.
	 */
	public static native int Msg_SendGenericInformation(final int msgId, final int connId, final int mapId);


	/**
	 * Name and citystate come back as bytes in caller buffers of sizes sz1 and sz2, and the
	 * coordinates come back as double[].
	 */
	public static native int Msg_GenericInformationGetDetails(final int msgId, final int resultIndex, final int [] infoType,
			final int [] typeIndex,
			final double [] latitude,
			final double [] longitude,
			final byte [] name, final int sz1,
			final byte [] citystate, final int sz2);


	//////////////////////////////////////////////////////////////////////////////////////////
	/// ----------- GPS position ---------------------
	//////////////////////////////////////////////////////////////////////////////////////////

	public static native int Msg_GPSPositionGet(final int msgId,
			final double [] latitude,
			final double [] longitude,
			final double [] altitude,
			final double [] direction,
			final int [] quality,
			final int [] fix,
			final int [] satellites,
			final double [] speed,
			final short [] year,
			final short [] month);
	
	/**
	 * speedLimit and timeout are filled by index through int[] outputs.
	 */
	public static native int Msg_GetSpeedLimitEvent(final int msgId, final int itemIndex, 
			int [] speedLimit,
			int [] timeout );
	
	/**
	 * Five text fields, from country to flagname, come back as bytes, each limited by its own size
	 * argument.
	 */
	public static native int Msg_GetCountryBorderInfo (final int msgId, final int resultIdx,  byte [] country,final int countrySz,
			byte [] iso2CountryCode,final int iso2CountryCodeSz,
			byte [] iso3CountryCode,final int iso3CountryCodeSz,
			byte [] language,final int languageSz,
			byte [] flagname,final int flagnameSz);
	 
	 /**
	  * Four buffers are filled by index: cppVersion, language, map and watermark.
	  */
	 public static native int Msg_GetVersionInfo(final int msgId, final int resultIdx, 
							 byte [] cppVersion, final int cppVersionSz,
							 byte [] language, final int languageSz,
							 byte [] map, final int mapSz,
							 byte [] watermark, final int watermarkSz);
	 public static native int Msg_RequestVersionInfo(final int msgId, final int resultIdx);
	
	 /**
	  * warningType comes back through an int[].
	  */
	 public static native int Msg_GetTruckWarning(final int msgId, final int itemIndex, final int [] warningType);
	
	/**
	 * This adds a speedLimit output compared with Msg_GetTruckWarning.
	 */
	public static native int Msg_GetTruckAlert(final int msgId, final int itemIndex, final int [] alertType, final int [] speedLimit);
	
	/**
	 * viewType is a String while view is an int, followed by the x and y position.
	 */
	public static native int Msg_ShowGUI (final int controlId, final String viewType, final int view,
			final int x, final int y);
	
	
	/**
	 * idCallback is an untyped Object, and userToken is an int passed along with the utterance.
	 */
	public static native int Msg_TTSRequestCallback(final String utter,final int userToken,final Object idCallback);
	public static native int Msg_SendTTSRequest(final String utter);
	/**
	 * Both getters return only an int and take no output buffer, so no string value comes back
	 * through their parameters.
	 */
	public static native int Msg_ConfigGetStrVal (final String key, final String parameter);
	public static native int Msg_ConfigGetIntVal (final String key, final String parameter);
	/**
	 * The setters mirror the getters, with a trailing String or int value.
	 */
	public static native int Msg_ConfigSetStrVal (final String key, final String parameter,
			final String value);
	public static native int Msg_ConfigSetIntVal (final String key, final String parameter,
			final int value);
	/**
	 * parameter is an int here, while the config getters and setters take it as a String.
	 */
	public static native int Msg_AddConfigCallback (final String key, final int parameter,
			final Object callback);
	public static native int Msg_AddMapUpdateCallback (final String key, final int parameter,
			final Object callback);
	/**
	 * connId comes before msgId here, while Msg_RequestRoutingProfile takes msgId first.
	 */
	public static native int Msg_RequestTruckRoutingProfileEx (final int connId, final int msgId);

	public static native int Msg_SendStopInfoRequest();
	public static native int Msg_ClearPOIResults(int connId, int searchType);
	public static native int Msg_RequestCustomInfobar(final String text1, final String text2, final String text3, final String text4, final int value1, final int value2);
	/**
	 * The coordinates are ints, unlike the double latitude and longitude of the generic
	 * information calls.
	 */
	public static native int Msg_RequestReverseGeocode(final int connId, final int lat, final int lon, final int recipUpdate);
	/**
	 * Five address fields come back as bytes, each limited by its own size argument, after three
	 * int[] outputs for lat, lon and result.
	 */
	public static native int Msg_ReverseGeocodeInfo(final int msgId, final int resultIdx,
			final int [] lat, final int [] lon, final int [] result,
			final byte [] street, final int streetSz,
			final byte [] city, final int citySz,
			final byte [] state, final int stateSz,
			final byte [] zip, final int zipSz,
			final byte [] country, final int countrySz);
	/**
	 * count comes before searchType here, while Msg_RequestMoreSearch puts searchType first, so
	 * match these arguments by name.
	 */
	public static native int Msg_RequestMorePOI(final int connId, final int count, final int searchType);

}
