-- Seed of the backend stand-in: only what the app cannot create itself. Image URLs under
-- http://www.backend.example/upload/ are served as small PNGs made at start.

insert into wcm_common_member (id, usern, password, mobile, real_name, head_img, sex, now_score, baby_birthday)
	values (1, '13800000001', '123456', '13800000001', '乐乐妈妈', 'http://www.backend.example/upload/seed/face1.png', 2, 500,
	dateadd('MONTH', -14, current_date));
insert into wcm_common_member (id, usern, password, mobile, real_name, head_img, sex, now_score, baby_birthday)
	values (2, '13800000002', '654321', '13800000002', '豆豆妈妈', 'http://www.backend.example/upload/seed/face2.png', 2, 120,
	dateadd('MONTH', -5, current_date));

insert into wcm_cms_topic_channel (id, name, orderno) values (1, '育儿交流', 1), (2, '孕期知识', 2), (3, '辣妈生活', 3);

insert into wcm_cms_topic (id, channel_id, flag, title, content, add_user_id, add_user, add_date, praise_count, reply_count) values
	(1, 1, 0, null, '宝宝一岁了，大家都是怎么添加辅食的？', 2, '13800000002', dateadd('DAY', -3, current_timestamp), 1, 2),
	(2, 1, 0, null, '分享一下今天去公园拍的照片', 1, '13800000001', dateadd('DAY', -2, current_timestamp), 0, 0),
	(3, 2, 0, null, '孕晚期睡不好怎么办？', 2, '13800000002', dateadd('DAY', -1, current_timestamp), 0, 0),
	(4, 3, 0, null, '周末带娃去哪儿玩？', 2, '13800000002', dateadd('HOUR', -5, current_timestamp), 0, 0),
	(5, -1, 1, '第一次翻身', null, 2, '13800000002', dateadd('DAY', -4, current_timestamp), 1, 0),
	(6, -1, 1, '满月照', null, 1, '13800000001', dateadd('DAY', -1, current_timestamp), 0, 0);

insert into wcm_cms_topic_resource (topic_id, img, img_small) values
	(2, 'http://www.backend.example/upload/seed/topic2a.png', 'http://www.backend.example/upload/seed/topic2a.png'),
	(2, 'http://www.backend.example/upload/seed/topic2b.png', 'http://www.backend.example/upload/seed/topic2b.png'),
	(5, 'http://www.backend.example/upload/seed/wall5a.png', 'http://www.backend.example/upload/seed/wall5a.png'),
	(6, 'http://www.backend.example/upload/seed/wall6a.png', 'http://www.backend.example/upload/seed/wall6a.png'),
	(6, 'http://www.backend.example/upload/seed/wall6b.png', 'http://www.backend.example/upload/seed/wall6b.png');

insert into wcm_cms_topic_comment (topic_id, channel_id, add_user_id, add_user, content, add_date) values
	(1, 1, 1, '13800000001', '先从米粉开始，一次加一样。', dateadd('DAY', -2, current_timestamp)),
	(1, 1, 2, '13800000002', '谢谢，明天试试。', dateadd('DAY', -1, current_timestamp));
update wcm_cms_topic_comment set comment_id = 1, member_id = 1 where id = 2;

insert into wcm_cms_topic_logs (topic_id, add_user_id, add_user, log_type) values
	(1, 1, '13800000001', 'praise'), (5, 1, '13800000001', 'praise');

insert into wcm_cms_pic_round (img, link, data_id, other_link, orderno) values
	('http://www.backend.example/upload/seed/banner1.png', 353, 2, null, 1),
	('http://www.backend.example/upload/seed/banner2.png', 352, 1, null, 2),
	('http://www.backend.example/upload/seed/banner3.png', 0, 0, 'http://www.shop.example/member', 3);

insert into wcm_eshop_goods_cat (id, name, orderno) values
	(1, '婴儿配方奶粉1段', 1), (2, '较大婴儿配方奶粉2段', 2), (3, '幼儿配方奶粉3段', 3), (4, '儿童配方奶粉4段', 4), (5, '营养辅食', 5);

insert into wcm_cms_product (id, cat_id, name, title, type_name, intro, scope, img, content, apply_to, service, price,
	market_price, activity_price, is_hot, view_count) values
	(1, 1, '初生配方奶粉 1段 900g', '0-6个月', '奶粉', '接近母乳的配方', '0-6个月婴儿', 'http://www.backend.example/upload/seed/milk1.png',
	'<p>富含乳清蛋白</p>', '<p>0-6个月</p>', '<p>七天无理由退换</p>', 198, 238, 188, 1, 30),
	(2, 2, '成长配方奶粉 2段 900g', '6-12个月', '奶粉', '添加益生元', '6-12个月婴儿', 'http://www.backend.example/upload/seed/milk2.png',
	'<p>添加益生元</p>', '<p>6-12个月</p>', '<p>七天无理由退换</p>', 188, 228, 0, 0, 20),
	(3, 3, '幼儿配方奶粉 3段 900g', '1-3岁', '奶粉', '助力成长', '1-3岁幼儿', 'http://www.backend.example/upload/seed/milk3.png',
	'<p>含DHA</p>', '<p>1-3岁</p>', '<p>七天无理由退换</p>', 168, 198, 0, 1, 25),
	(4, 4, '儿童配方奶粉 4段 800g', '3岁以上', '奶粉', '全面营养', '3岁以上儿童', 'http://www.backend.example/upload/seed/milk4.png',
	'<p>全面营养</p>', '<p>3-6岁</p>', '<p>七天无理由退换</p>', 158, 178, 0, 0, 10),
	(5, 5, '有机高铁米粉 250g', '6个月以上', '辅食', '第一口辅食', '6个月以上', 'http://www.backend.example/upload/seed/rice5.png',
	'<p>强化铁</p>', '<p>6个月以上</p>', '<p>七天无理由退换</p>', 58, 68, 0, 0, 5);

insert into wcm_eshop_goods_img (goods_id, big, is_default, orderno) values
	(1, 'http://www.backend.example/upload/seed/milk1.png', 1, 1), (1, 'http://www.backend.example/upload/seed/milk1b.png', 0, 2),
	(2, 'http://www.backend.example/upload/seed/milk2.png', 1, 1), (3, 'http://www.backend.example/upload/seed/milk3.png', 1, 1),
	(4, 'http://www.backend.example/upload/seed/milk4.png', 1, 1), (5, 'http://www.backend.example/upload/seed/rice5.png', 1, 1);

insert into wcm_eshop_member_comment (goods_id, member_id, add_user, content, score, add_date) values
	(1, 2, '13800000002', '宝宝很爱喝，不上火。', 5, dateadd('DAY', -6, current_timestamp)),
	(1, 1, '13800000001', '物流很快。', 4, dateadd('DAY', -2, current_timestamp)),
	(3, 2, '13800000002', '冲调方便。', 5, dateadd('DAY', -1, current_timestamp));

insert into wcm_cms_gift_cat (id, name) values (2, '作品'), (3, '家居'), (4, '其他');
insert into wcm_cms_gift (cat_id, name, img, content, redeem_score) values
	(2, '手绘相框', 'http://www.backend.example/upload/seed/gift1.png', '宝宝照片相框', 100),
	(3, '卡通水杯', 'http://www.backend.example/upload/seed/gift2.png', '防摔学饮杯', 200),
	(3, '婴儿浴巾', 'http://www.backend.example/upload/seed/gift3.png', '纯棉浴巾', 450),
	(4, '早教点读笔', 'http://www.backend.example/upload/seed/gift4.png', '双语点读', 800);

insert into baby_grow_line (id, start_mon, end_mon) values (1, 0, 3), (2, 3, 6), (3, 6, 12), (4, 12, 36);
insert into wcm_common_baby_project (name, content, type, type_name, start_mon, end_mon) values
	('乙肝疫苗第二针', '<p>满月时接种</p>', 340, '预防针', 1, 3),
	('抬头练习', '<p>每天趴一会儿</p>', 337, '育儿经验', 1, 3),
	('添加米粉', '<p>从一勺开始</p>', 339, '辅食', 6, 12),
	('百白破疫苗', '<p>3、4、5月各一针</p>', 340, '预防针', 3, 6),
	('秋季防腹泻', '<p>注意饮食卫生</p>', 338, '季节', 6, 12),
	('学步', '<p>让宝宝多爬</p>', 337, '育儿经验', 12, 36),
	('流感疫苗', '<p>自愿接种</p>', 340, '预防针', 0, 0);

insert into bbs_mobile_soft (soft_name, soft_version, soft_version_remark, soft_download_address)
	values ('app', '1.0', '首个版本', 'http://www.backend.example/download/app.apk');
