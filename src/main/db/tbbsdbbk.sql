-- 本地数据库 tbbsdbbk：build/resources.py 用它生成 res/raw/tbbsdbbk，JEREHDBCopyTools 复制到 databases/tbbbsdb。
-- 表名 = JEREHCommStrTools.replaceXHX(实体类名)，列名 = 实体字段的下划线形式，另加给定 SQL 用到的列。
-- 修改表结构时加大 user_version，已安装的库才会被替换。
PRAGMA user_version = 2;

CREATE TABLE Baby_Grow_Line (
	id INTEGER PRIMARY KEY,
	start_mon INTEGER,
	end_mon INTEGER
);

CREATE TABLE Bbs_Activity (
	id INTEGER PRIMARY KEY
);

CREATE TABLE Bbs_Activity_Details (
	id INTEGER PRIMARY KEY
);

CREATE TABLE Bbs_Ads (
	id INTEGER PRIMARY KEY,
	is_read INTEGER,
	is_new INTEGER,
	message_count INTEGER,
	title TEXT,
	summary TEXT,
	img_url TEXT,
	width INTEGER,
	height INTEGER,
	url TEXT,
	send_date TIMESTAMP
);

CREATE TABLE Bbs_Comm_Base_Code_Detail (
	id INTEGER PRIMARY KEY,
	type_no TEXT,
	code_name TEXT,
	show_order INTEGER
);

CREATE TABLE Bbs_Comm_Base_Code_Head (
	id INTEGER PRIMARY KEY
);

CREATE TABLE Bbs_Horizon (
	id INTEGER PRIMARY KEY
);

CREATE TABLE Bbs_Member_Auth (
	id INTEGER PRIMARY KEY
);

CREATE TABLE Bbs_Member_Data_Log (
	id INTEGER PRIMARY KEY
);

CREATE TABLE Bbs_Mobile_Soft (
	id INTEGER PRIMARY KEY,
	sid INTEGER,
	soft_name TEXT,
	soft_version TEXT,
	soft_version_remark TEXT,
	soft_download_address TEXT,
	file_size INTEGER
);

CREATE TABLE Bbs_Resource (
	id INTEGER PRIMARY KEY,
	parent_uuid TEXT,
	info_catalog_no TEXT,
	resource_address TEXT,
	resource_file_for_i_o_s TEXT,
	create_user_id INTEGER,
	is_show INTEGER
);

CREATE TABLE Bbs_Resources_Job (
	id INTEGER PRIMARY KEY,
	machine_type_id INTEGER,
	machine_type_name TEXT,
	job_type_id INTEGER,
	job_type_name TEXT,
	is_qiuzhi INTEGER,
	area_id INTEGER,
	area_longitude REAL,
	area_latitude REAL,
	area_address TEXT,
	area_name TEXT,
	area_full_name TEXT,
	link_name TEXT,
	tel TEXT,
	sumarry TEXT,
	peple_count INTEGER,
	view_count INTEGER,
	reply_count INTEGER,
	share_count INTEGER,
	like_count INTEGER,
	join_count INTEGER,
	favorite_count INTEGER,
	is_show INTEGER,
	is_top INTEGER,
	tel_no TEXT,
	is_audit INTEGER,
	device_id INTEGER,
	device_no TEXT,
	longitude REAL,
	latitude REAL,
	address TEXT,
	add_ip TEXT,
	create_date TIMESTAMP,
	create_user_id INTEGER,
	create_user_name TEXT,
	create_user_face TEXT,
	create_user_phone TEXT,
	last_modify_date TIMESTAMP,
	last_modify_user_id INTEGER,
	uuid TEXT,
	total_count INTEGER,
	distance REAL,
	is_favorite INTEGER,
	is_like INTEGER,
	is_friend INTEGER,
	img TEXT,
	age_id INTEGER,
	age_name TEXT,
	title TEXT,
	validity_id INTEGER,
	validity_name TEXT,
	salary_id INTEGER,
	salary_name TEXT,
	company_name TEXT,
	fourm_id INTEGER,
	fourm_name TEXT,
	second_fourm_id INTEGER,
	second_fourm_name TEXT,
	public_account_id INTEGER
);

CREATE TABLE Bbs_Resources_Machine (
	id INTEGER PRIMARY KEY,
	uuid TEXT,
	create_user_id INTEGER,
	device_id INTEGER,
	device_no TEXT,
	longitude REAL,
	latitude REAL,
	address TEXT
);

CREATE TABLE Bbs_Resources_Project (
	id INTEGER PRIMARY KEY,
	uuid TEXT,
	project_name TEXT,
	area_id INTEGER,
	area_address TEXT,
	area_latitude REAL,
	longitude REAL,
	project_manager TEXT,
	project_manager_tel TEXT
);

CREATE TABLE Bbs_Resources_Public_Part_Orders (
	id INTEGER PRIMARY KEY,
	public_account_id INTEGER,
	machine_type_id INTEGER,
	machine_type_name TEXT,
	order_type_id INTEGER,
	order_type_name TEXT,
	part_type_id INTEGER,
	part_type_name TEXT,
	part_id INTEGER,
	part_name TEXT,
	part_brand TEXT,
	product_id INTEGER,
	product_name TEXT,
	ton_id INTEGER,
	ton_name TEXT,
	qty INTEGER,
	is_second INTEGER,
	area_id INTEGER,
	area_longitude REAL,
	area_latitude REAL,
	area_address TEXT,
	area_name TEXT,
	area_full_name TEXT,
	link_name TEXT,
	tel_no TEXT,
	sumarry TEXT,
	view_count INTEGER,
	reply_count INTEGER,
	share_count INTEGER,
	like_count INTEGER,
	favorite_count INTEGER,
	is_show INTEGER,
	is_top INTEGER,
	is_tuijian INTEGER,
	is_fail INTEGER,
	is_audit INTEGER,
	device_id INTEGER,
	device_no TEXT,
	longitude REAL,
	latitude REAL,
	address TEXT,
	add_ip TEXT,
	create_user_id INTEGER,
	create_user_name TEXT,
	create_user_face TEXT,
	create_user_phone TEXT,
	create_date TIMESTAMP,
	last_modify_user_id INTEGER,
	last_modify_date TIMESTAMP,
	uuid TEXT,
	total_count INTEGER,
	distance REAL,
	is_favorite INTEGER,
	is_like INTEGER,
	is_friend INTEGER,
	img TEXT,
	price REAL,
	resource_list_for_i_o_s TEXT,
	img_small TEXT,
	width INTEGER,
	height INTEGER
);

CREATE TABLE Bbs_Tb (
	id INTEGER PRIMARY KEY,
	first_used INTEGER
);

CREATE TABLE Bbs_Topic (
	id INTEGER PRIMARY KEY
);

CREATE TABLE Common_News (
	id INTEGER PRIMARY KEY
);

CREATE TABLE Vi_Wcm_Cms_Gift (
	id INTEGER PRIMARY KEY,
	name TEXT,
	img TEXT,
	redeem_score INTEGER,
	is_show INTEGER,
	update_date TIMESTAMP
);

CREATE TABLE Vi_Wcm_Common_Member (
	id INTEGER PRIMARY KEY,
	usern TEXT,
	password TEXT,
	uuid TEXT,
	real_name TEXT,
	sex INTEGER,
	phone TEXT,
	email TEXT,
	qq TEXT,
	head_img TEXT,
	intro TEXT,
	area_id INTEGER,
	city_id INTEGER,
	birthday TEXT,
	baby_birthday TEXT,
	now_score INTEGER,
	last_registration_date TIMESTAMP,
	temp INTEGER,
	quit INTEGER
);

CREATE TABLE Wcm_Cms_Gift_App (
	id INTEGER PRIMARY KEY,
	sid INTEGER,
	gift_name TEXT,
	name TEXT,
	content TEXT,
	province_id INTEGER,
	city_id INTEGER,
	area_id INTEGER,
	address TEXT,
	link_phone TEXT,
	link_code TEXT,
	link_email TEXT,
	add_user TEXT,
	add_date TIMESTAMP
);

CREATE TABLE Wcm_Cms_Member_Message (
	id INTEGER PRIMARY KEY,
	chat_id TEXT,
	add_user_id INTEGER,
	member_id INTEGER,
	message_type_id INTEGER,
	text_message TEXT,
	file_name TEXT,
	file_address TEXT,
	file_server_address TEXT,
	file_server_small_address TEXT,
	file_time_length INTEGER,
	file_size INTEGER,
	title TEXT,
	summary TEXT,
	cover TEXT,
	link_url TEXT,
	status INTEGER,
	flag INTEGER,
	add_date TIMESTAMP,
	update_date TIMESTAMP,
	file_small_address TEXT
);

CREATE TABLE Wcm_Cms_News (
	id INTEGER PRIMARY KEY
);

CREATE TABLE Wcm_Cms_Part (
	id INTEGER PRIMARY KEY,
	update_date TIMESTAMP
);

CREATE TABLE Wcm_Cms_Pic_Round (
	id INTEGER PRIMARY KEY,
	img TEXT,
	link INTEGER,
	data_id INTEGER,
	other_link TEXT
);

CREATE TABLE Wcm_Cms_Product (
	id INTEGER PRIMARY KEY,
	cat_id INTEGER,
	cat_name TEXT,
	brand_id INTEGER,
	name TEXT,
	title TEXT,
	type_name TEXT,
	intro TEXT,
	scope TEXT,
	img TEXT,
	content TEXT,
	apply_to TEXT,
	service TEXT,
	label TEXT,
	address TEXT,
	price REAL,
	market_price REAL,
	activity_price REAL,
	is_hot INTEGER,
	is_show INTEGER,
	is_disable INTEGER,
	is_show_title INTEGER,
	is_collect INTEGER,
	is_shopping INTEGER,
	commentnum INTEGER,
	view_count INTEGER
);

CREATE TABLE Wcm_Cms_Product_Order (
	id INTEGER PRIMARY KEY,
	link_man TEXT,
	link_phone TEXT,
	area_id INTEGER,
	postcode TEXT,
	address TEXT,
	main_use TEXT,
	seat_num INTEGER,
	cat_id INTEGER,
	require_num INTEGER,
	content TEXT,
	add_date TIMESTAMP,
	add_user TEXT,
	create_user_id INTEGER,
	public_account_id INTEGER,
	is_accept INTEGER
);

CREATE TABLE Wcm_Cms_Service_Repair (
	id INTEGER PRIMARY KEY,
	uuid TEXT,
	name TEXT,
	content TEXT,
	content_voice TEXT,
	content_time_length INTEGER,
	province_id INTEGER,
	city_id INTEGER,
	area_id INTEGER,
	address TEXT,
	link_man TEXT,
	link_phone TEXT,
	img TEXT,
	img2 TEXT,
	img3 TEXT,
	img4 TEXT,
	img5 TEXT,
	add_user INTEGER,
	sid INTEGER,
	accept_status INTEGER,
	add_date TIMESTAMP
);

CREATE TABLE Wcm_Cms_Sign_In (
	id INTEGER PRIMARY KEY,
	add_user TEXT,
	content TEXT,
	score INTEGER,
	sign_in_type INTEGER,
	add_date TIMESTAMP,
	member_id INTEGER
);

CREATE TABLE Wcm_Cms_Topic (
	id INTEGER PRIMARY KEY,
	channel_id INTEGER,
	flag INTEGER,
	title TEXT,
	content TEXT,
	add_user_id INTEGER,
	add_user TEXT,
	head_img TEXT,
	address TEXT,
	add_date TIMESTAMP,
	is_show INTEGER,
	is_show_others INTEGER,
	is_top INTEGER,
	is_like INTEGER,
	praise_count INTEGER,
	reply_count INTEGER,
	share_count INTEGER
);

CREATE TABLE Wcm_Cms_Topic_Channel (
	id INTEGER PRIMARY KEY,
	name TEXT,
	orderno INTEGER,
	is_show INTEGER,
	default_is_show INTEGER
);

CREATE TABLE Wcm_Cms_Topic_Comment (
	id INTEGER PRIMARY KEY,
	uuid TEXT,
	sid INTEGER,
	topic_id INTEGER,
	channel_id INTEGER,
	comment_id INTEGER,
	member_id INTEGER,
	member_name TEXT,
	add_user_id INTEGER,
	add_user TEXT,
	content TEXT,
	is_show INTEGER,
	add_date TIMESTAMP,
	parent_id INTEGER,
	info_catalog_no TEXT,
	op_catalog_no TEXT,
	create_date TIMESTAMP,
	create_user_id INTEGER
);

CREATE TABLE Wcm_Cms_Topic_Logs (
	id INTEGER PRIMARY KEY,
	add_user TEXT,
	head_img TEXT,
	topic_id INTEGER
);

CREATE TABLE Wcm_Cms_Topic_Resource (
	id INTEGER PRIMARY KEY,
	parent_uuid TEXT,
	img_small TEXT,
	topic_id INTEGER
);

CREATE TABLE Wcm_Cms_Used (
	id INTEGER PRIMARY KEY
);

CREATE TABLE Wcm_Common_Baby_Project (
	id INTEGER PRIMARY KEY,
	name TEXT,
	content TEXT,
	type_name TEXT,
	start_mon INTEGER,
	end_mon INTEGER,
	type INTEGER
);

CREATE TABLE Wcm_Common_Region (
	id INTEGER PRIMARY KEY,
	node_path TEXT,
	level_id INTEGER,
	parent_area_id INTEGER,
	node_full_name TEXT,
	area_name TEXT
);

CREATE TABLE Wcm_Common_Website_Param_Detail (
	id INTEGER PRIMARY KEY,
	orderno INTEGER,
	param_id INTEGER
);

CREATE TABLE Wcm_Eshop_Goods_Img (
	id INTEGER PRIMARY KEY,
	big TEXT,
	goods_id INTEGER,
	is_default INTEGER,
	orderno INTEGER
);

CREATE TABLE Wcm_Eshop_Member_Comment (
	id INTEGER PRIMARY KEY,
	goods_id INTEGER,
	add_user TEXT,
	head_img TEXT,
	content TEXT,
	score INTEGER,
	is_show INTEGER,
	add_date TIMESTAMP,
	product_id INTEGER
);

-- 注册页下拉框只从本地读取的基础编码：CD10001 职业，CD90001 商品
INSERT INTO Bbs_Comm_Base_Code_Detail (id, type_no, code_name, show_order) VALUES
	(1, 'CD10001', '公务员', 1),
	(2, 'CD10001', '教师', 2),
	(3, 'CD10001', '医护人员', 3),
	(4, 'CD10001', '企业职员', 4),
	(5, 'CD10001', '自由职业', 5),
	(6, 'CD10001', '其他', 6),
	(7, 'CD90001', '1段奶粉', 1),
	(8, 'CD90001', '2段奶粉', 2),
	(9, 'CD90001', '3段奶粉', 3),
	(10, 'CD90001', '4段奶粉', 4),
	(11, 'CD90001', '其他', 5);
