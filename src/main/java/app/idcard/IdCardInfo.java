/*
 * Decodes an identity-card number whose leading digits are Chinese region codes into public
 * fields: a province name, a city name, a gender character, a birth date and a birth year. The
 * constructor first fills two code-to-name maps, then asks an IdCardValidator whether the input is
 * acceptable. Only if it is does it widen a 15-character number to 18 characters, build lookup
 * keys from the leading digits, and read gender and birthday from fixed positions. Any exception
 * in that work is printed and logged, not rethrown, so the caller always gets an object whose
 * unreached fields keep their defaults. toString then reports the fields that were filled.
 */
package app.idcard;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * All results are public mutable fields with no getters, and both lookup maps are rebuilt for
 * every instance, so constructing many objects repeats the full table setup each time.
 */
public class IdCardInfo {

    /**
     * Calendar year taken from birthDate; stays 0 when the input is rejected or when an exception
     * stops the constructor before the year is read.
     */
    public int     birthYear;
    /**
     * One-character string, "男" when the 17th character of the 18-character number is an odd digit
     * and "女" when it is even; stays null if the constructor never reaches that step.
     */
    public String  gender;
    /**
     * Starts as an empty string and keeps it when no key in provinceCodes matches, so callers get
     * "" rather than null for an unknown or rejected number.
     */
    public String  province  = "";
    /**
     * Same empty-string default as province; it stays "" whenever the four-digit prefix has no
     * entry in cityCodes, even if the province did resolve.
     */
    public String  city      = "";
    /**
     * Parsed from characters 6 to 13 in yyyyMMdd form; null until that parse succeeds. The
     * constructor later declares a local int with the same name, which shadows this field only
     * inside that block and never writes to it.
     */
    public Date    birthDate;

    /**
     * Created inside the constructor's try block; the constructor itself only calls isValid and
     * upgradeTo18Digits on it, and it stays reachable afterwards through this public field.
     */
    public IdCardValidator verifier ;

    /**
     * Reports no failure to the caller: a rejected or unparsable input only shows up as default
     * field values, so callers must check province, gender or birthDate themselves.
     */
    public IdCardInfo(String input) {

        // Keys are a two-digit prefix followed by "0000", matching how provinceId is built below;
        // because the map is created here, each instance owns its own copy.
        provinceCodes = new HashMap<String, String>();
        provinceCodes.put("110000", "北京市");
        provinceCodes.put("120000", "天津市");
        provinceCodes.put("130000", "河北省");
        provinceCodes.put("140000", "山西省");
        provinceCodes.put("150000", "内蒙古自治区");

        provinceCodes.put("210000", "辽宁省");
        provinceCodes.put("220000", "吉林省");
        provinceCodes.put("230000", "黑龙江省");

        provinceCodes.put("310000", "上海市");
        provinceCodes.put("320000", "江苏省");
        provinceCodes.put("330000", "浙江省");
        provinceCodes.put("340000", "安徽省");
        provinceCodes.put("350000", "福建省");
        provinceCodes.put("360000", "江西省");
        provinceCodes.put("370000", "山东省");

        provinceCodes.put("410000", "河南省");
        provinceCodes.put("420000", "湖北省");
        provinceCodes.put("430000", "湖南省");
        provinceCodes.put("440000", "广东省");
        provinceCodes.put("450000", "广西壮族自治区");
        provinceCodes.put("460000", "海南省");

        provinceCodes.put("500000", "重庆市");
        provinceCodes.put("510000", "四川省");
        provinceCodes.put("520000", "贵州省");
        provinceCodes.put("530000", "云南省");
        provinceCodes.put("540000", "西藏自治区");

        provinceCodes.put("610000", "陕西省");
        provinceCodes.put("620000", "甘肃省");
        provinceCodes.put("630000", "青海省");
        provinceCodes.put("640000", "宁夏回族自治区");
        provinceCodes.put("650000", "新疆维吾尔自治区");

        provinceCodes.put("710000", "台湾省");
        provinceCodes.put("810000", "香港特别行政区");
        provinceCodes.put("820000", "澳门特别行政区");

        // Keys are a four-digit prefix followed by "00". Several names sit under more than one
        // key, for example 130400 and 132100 both give 邯郸市, so different prefixes can produce the
        // same city text.
        cityCodes = new HashMap<String, String>();

        cityCodes.put("110100", "北京市");
        cityCodes.put("130100", "石家庄市");
        cityCodes.put("130200", "唐山市");
        cityCodes.put("130300", "秦皇岛市");
        cityCodes.put("130400", "邯郸市");
        cityCodes.put("130500", "邢台市");
        cityCodes.put("130600", "保定市");
        cityCodes.put("130700", "张家口市");
        cityCodes.put("130800", "承德市");
        cityCodes.put("130900", "沧州市");
        cityCodes.put("131000", "廊坊市");
        cityCodes.put("131100", "衡水市");

        // These 13x1xx-style keys live in the same map as the 1301xx–1311xx ones, so both prefix
        // families resolve to a city name; a prefix with no entry at all, such as 110200, leaves
        // city empty while province still resolves to 北京市.
        cityCodes.put("132100","邯郸市");
        cityCodes.put("132200","邢台市");
        cityCodes.put("132300","石家庄市");
        cityCodes.put("132400","保定市");
        cityCodes.put("132500","张家口市");
        cityCodes.put("132600","承德市");
        cityCodes.put("132800","廊坊市");
        cityCodes.put("132900","沧州市");
        cityCodes.put("133000","衡水市");

        cityCodes.put("140100", "太原市");
        cityCodes.put("140200", "大同市");
        cityCodes.put("140300", "阳泉市");
        cityCodes.put("140400", "长治市");
        cityCodes.put("140500", "晋城市");
        cityCodes.put("140600", "朔州市");
        cityCodes.put("140700", "晋中市");
        cityCodes.put("140800", "运城市");
        cityCodes.put("140900", "忻州市");
        cityCodes.put("141000", "临汾市");
        cityCodes.put("141100", "吕梁市");

        cityCodes.put("142100","雁北地区");
        cityCodes.put("142200","忻州市");
        cityCodes.put("142300","吕梁市");
        cityCodes.put("142400","晋中市");
        cityCodes.put("142600","临汾市");
        cityCodes.put("142700","运城市");

        cityCodes.put("150100", "呼和浩特市");
        cityCodes.put("150200", "包头市");
        cityCodes.put("150300", "乌海市");
        cityCodes.put("150400", "赤峰市");
        cityCodes.put("150500", "通辽市");
        cityCodes.put("150600", "鄂尔多斯市");
        cityCodes.put("150700", "呼伦贝尔市");
        cityCodes.put("150800", "巴彦淖尔市");
        cityCodes.put("150900", "乌兰察布市");

        cityCodes.put("152100", "呼伦贝尔盟");
        cityCodes.put("152200", "兴安盟");
        cityCodes.put("152300", "哲里木盟");
        cityCodes.put("152500", "锡林郭勒盟");
        cityCodes.put("152600", "乌兰察布盟");
        cityCodes.put("152700", "伊克昭盟");
        cityCodes.put("152800", "巴彦淖尔盟");
        cityCodes.put("152900", "阿拉善盟");

        cityCodes.put("210100", "沈阳市");
        cityCodes.put("210200", "大连市");
        cityCodes.put("210300", "鞍山市");
        cityCodes.put("210400", "抚顺市");
        cityCodes.put("210500", "本溪市");
        cityCodes.put("210600", "丹东市");
        cityCodes.put("210700", "锦州市");
        cityCodes.put("210800", "营口市");
        cityCodes.put("210900", "阜新市");
        cityCodes.put("211000", "辽阳市");
        cityCodes.put("211100", "盘锦市");
        cityCodes.put("211200", "铁岭市");
        cityCodes.put("211300", "朝阳市");
        cityCodes.put("211400", "葫芦岛市");
        cityCodes.put("212100", "铁岭市");
        cityCodes.put("212200", "朝阳市");

        cityCodes.put("220100", "长春市");
        cityCodes.put("220200", "吉林市");
        cityCodes.put("220300", "四平市");
        cityCodes.put("220400", "辽源市");
        cityCodes.put("220500", "通化市");
        cityCodes.put("220600", "白山市");
        cityCodes.put("220700", "松原市");
        cityCodes.put("220800", "白城市");
        cityCodes.put("222300", "白城地区");
        cityCodes.put("222400", "延边朝鲜族自治州");

        cityCodes.put("230100", "哈尔滨市");
        cityCodes.put("230200", "齐齐哈尔市");
        cityCodes.put("230300", "鸡西市");
        cityCodes.put("230400", "鹤岗市");
        cityCodes.put("230500", "双鸭山市");
        cityCodes.put("230600", "大庆市");
        cityCodes.put("230700", "伊春市");
        cityCodes.put("230800", "佳木斯市");
        cityCodes.put("230900", "七台河市");
        cityCodes.put("231000", "牡丹江市");
        cityCodes.put("231100", "黑河市");
        cityCodes.put("231200", "绥化市");
        cityCodes.put("232100", "松花江地区");
        cityCodes.put("232300", "绥化市");
        cityCodes.put("232400", "佳木斯市");
        cityCodes.put("232500", "牡丹江市");
        cityCodes.put("232600", "黑河市");
        cityCodes.put("232700", "大兴安岭地区");

        cityCodes.put("320100", "南京市");
        cityCodes.put("320200", "无锡市");
        cityCodes.put("320300", "徐州市");
        cityCodes.put("320400", "常州市");
        cityCodes.put("320500", "苏州市");
        cityCodes.put("320600", "南通市");
        cityCodes.put("320700", "连云港市");
        cityCodes.put("320800", "淮安市");
        cityCodes.put("320900", "盐城市");
        cityCodes.put("321000", "扬州市");
        cityCodes.put("321100", "镇江市");
        cityCodes.put("321200", "泰州市");
        cityCodes.put("321300", "宿迁市");

        cityCodes.put("330100", "杭州市");
        // Entries are not in numeric order here or in later groups; since the map is a HashMap,
        // insertion order has no effect on lookups.
        cityCodes.put("331000","台州市");
        cityCodes.put("331100","丽水市");
        cityCodes.put("332500","丽水市");
        cityCodes.put("332600","台州市");
        cityCodes.put("332700","舟山市");
        cityCodes.put("330200", "宁波市");
        cityCodes.put("330300", "温州市");
        cityCodes.put("330400", "嘉兴市");
        cityCodes.put("330500", "湖州市");
        cityCodes.put("330600", "绍兴市");
        cityCodes.put("330700", "金华市");
        cityCodes.put("330800", "衢州市");
        cityCodes.put("330900", "舟山市");

        cityCodes.put("341200","阜阳市");
        cityCodes.put("341300","宿州市");
        cityCodes.put("341400","巢湖市");
        cityCodes.put("341500","六安市");
        cityCodes.put("341600","亳州市");
        cityCodes.put("341700","池州市");
        cityCodes.put("341800","宣城市");
        cityCodes.put("342100","阜阳市");
        cityCodes.put("342200","宿县地区");
        cityCodes.put("342300","滁县地区");
        cityCodes.put("342400","六安市");
        cityCodes.put("342500","宣城市");
        cityCodes.put("342600","巢湖市");
        cityCodes.put("342700","徽州地区");
        cityCodes.put("342800","安庆市");
        cityCodes.put("342900","池州市");
        cityCodes.put("340100", "合肥市");
        cityCodes.put("340200", "芜湖市");
        cityCodes.put("340300", "蚌埠市");
        cityCodes.put("340400", "淮南市");
        cityCodes.put("340500", "马鞍山市");
        cityCodes.put("340600", "淮北市");
        cityCodes.put("340700", "铜陵市");
        cityCodes.put("340800", "安庆市");
        cityCodes.put("341000", "黄山市");
        cityCodes.put("341100", "滁州市");

        cityCodes.put("350900","宁德市");
        cityCodes.put("352100","南平市");
        cityCodes.put("352200","宁德市");
        cityCodes.put("352600","龙岩市");
        cityCodes.put("352700","三明市");
        cityCodes.put("350100", "福州市");
        cityCodes.put("350200", "厦门市");
        cityCodes.put("350300", "莆田市");
        cityCodes.put("350400", "三明市");
        cityCodes.put("350500", "泉州市");
        cityCodes.put("350600", "漳州市");
        cityCodes.put("350700", "南平市");
        cityCodes.put("350800", "龙岩市");

        cityCodes.put("360100", "南昌市");
        cityCodes.put("360200", "景德镇市");
        cityCodes.put("361100","上饶市");
        cityCodes.put("362100","赣州市");
        cityCodes.put("362200","宜春市");
        cityCodes.put("362300","上饶市");
        cityCodes.put("360300", "萍乡市");
        cityCodes.put("360400", "九江市");
        cityCodes.put("360500", "新余市");
        cityCodes.put("360600", "鹰潭市");
        cityCodes.put("360700", "赣州市");
        cityCodes.put("360800", "吉安市");
        cityCodes.put("360900", "宜春市");
        cityCodes.put("361000", "抚州市");
        cityCodes.put("362400","吉安市");
        cityCodes.put("362500","抚州市");
        cityCodes.put("362600","九江市");

        cityCodes.put("370200", "青岛市");
        cityCodes.put("370300", "淄博市");
        cityCodes.put("370400", "枣庄市");
        cityCodes.put("370500", "东营市");
        cityCodes.put("370600", "烟台市");
        cityCodes.put("370700", "潍坊市");
        cityCodes.put("370800", "济宁市");
        cityCodes.put("370900", "泰安市");
        cityCodes.put("371000", "威海市");
        cityCodes.put("371100", "日照市");
        cityCodes.put("371200", "莱芜市");
        cityCodes.put("371300", "临沂市");
        cityCodes.put("371400", "德州市");
        cityCodes.put("371500", "聊城市");
        cityCodes.put("371600", "滨州市");

        cityCodes.put("370100","济南市");
        cityCodes.put("371700","菏泽市");
        cityCodes.put("372100","烟台市");
        cityCodes.put("372200","潍坊市");
        cityCodes.put("372300","滨州市");
        cityCodes.put("372400","德州市");
        cityCodes.put("372500","聊城市");
        cityCodes.put("372600","泰安市");
        cityCodes.put("372700","济宁市");
        cityCodes.put("372800","临沂市");
        cityCodes.put("372900","菏泽市");

        cityCodes.put("410600","鹤壁市");
        cityCodes.put("410700","新乡市");
        cityCodes.put("410800","焦作市");
        cityCodes.put("410900","濮阳市");
        cityCodes.put("411000","许昌市");
        cityCodes.put("411100","漯河市");
        cityCodes.put("411200","三门峡市");
        cityCodes.put("411300","南阳市");
        cityCodes.put("410100", "郑州市");
        cityCodes.put("410200", "开封市");
        cityCodes.put("410300", "洛阳市");
        cityCodes.put("410400", "平顶山市");
        cityCodes.put("410500", "安阳市");
        cityCodes.put("411400", "商丘市");
        cityCodes.put("411500", "信阳市");
        cityCodes.put("411600", "周口市");
        cityCodes.put("411700", "驻马店市");
        cityCodes.put("412300","商丘市");
        cityCodes.put("412400","开封市");
        cityCodes.put("412500","三门峡市");
        cityCodes.put("412700","周口市");
        cityCodes.put("412800","驻马店市");
        cityCodes.put("412900","南阳市");
        cityCodes.put("413000","信阳市");

        cityCodes.put("420500", "宜昌市");
        cityCodes.put("420600", "襄阳市");
        cityCodes.put("420800", "荆门市");
        cityCodes.put("420900", "孝感市");
        cityCodes.put("421000", "荆州市");
        cityCodes.put("421100", "黄冈市");
        cityCodes.put("421200", "咸宁市");
        cityCodes.put("421300", "随州市");
        cityCodes.put("422100", "黄冈市");
        cityCodes.put("422200","孝感市");
        cityCodes.put("422900","省直辖行政单位");
        cityCodes.put("429000","省直辖行政单位");
        cityCodes.put("420100", "武汉市");
        cityCodes.put("420200", "黄石市");
        cityCodes.put("420300", "十堰市");
        cityCodes.put("420400", "沙市");
        cityCodes.put("422300","咸宁市");
        cityCodes.put("422400","荆州市");
        cityCodes.put("422500","随州市");
        cityCodes.put("422600","郧阳地区");
        cityCodes.put("422700","宜昌市");
        cityCodes.put("422800","恩施土家族苗族自治州");

        cityCodes.put("430100", "长沙市");
        cityCodes.put("430200", "株洲市");
        cityCodes.put("430300", "湘潭市");
        cityCodes.put("430400", "衡阳市");
        cityCodes.put("432100","湘潭市");
        cityCodes.put("432200","岳阳市");
        cityCodes.put("432300","益阳市");
        cityCodes.put("432400","常德市");
        cityCodes.put("432500","娄底市");
        cityCodes.put("432600","邵阳市");
        cityCodes.put("432700","衡阳市");
        cityCodes.put("432800","郴州市");
        cityCodes.put("432900","零陵地区");
        cityCodes.put("430500", "邵阳市");
        cityCodes.put("430600", "岳阳市");
        cityCodes.put("430700", "常德市");
        cityCodes.put("430800", "张家界市");
        cityCodes.put("430900", "益阳市");
        cityCodes.put("431000", "郴州市");
        cityCodes.put("431100", "永州市");
        cityCodes.put("431200", "怀化市");
        cityCodes.put("431300", "娄底市");
        cityCodes.put("433000","怀化地区");
        cityCodes.put("433100","湘西土家族苗族自治州");
        cityCodes.put("440100", "广州市");
        cityCodes.put("440200", "韶关市");
        cityCodes.put("440300", "深圳市");
        cityCodes.put("440400", "珠海市");
        cityCodes.put("440500", "汕头市");
        cityCodes.put("440600", "佛山市");
        cityCodes.put("440700", "江门市");
        cityCodes.put("441800","清远市");
        cityCodes.put("441900","东莞市");
        cityCodes.put("442000","中山市");
        cityCodes.put("442700","佛山市");
        cityCodes.put("442900","湛江市");
        cityCodes.put("445100","潮州市");
        cityCodes.put("445200","揭阳市");
        cityCodes.put("440800", "湛江市");
        cityCodes.put("440900", "茂名市");
        cityCodes.put("441200", "肇庆市");
        cityCodes.put("441300", "惠州市");
        cityCodes.put("441400", "梅州市");
        cityCodes.put("441500", "汕尾市");
        cityCodes.put("441600", "河源市");
        cityCodes.put("441700", "阳江市");
        cityCodes.put("445300","云浮市");

        cityCodes.put("451000","百色市");
        cityCodes.put("451100","贺州市");
        cityCodes.put("451200","河池市");
        cityCodes.put("451300","来宾市");
        cityCodes.put("451400","崇左市");
        cityCodes.put("452100","南宁市");
        cityCodes.put("452200","柳州市");
        cityCodes.put("450100", "南宁市");
        cityCodes.put("450200", "柳州市");
        cityCodes.put("450300", "桂林市");
        cityCodes.put("450400", "梧州市");
        cityCodes.put("450500", "北海市");
        cityCodes.put("450600", "防城港市");
        cityCodes.put("450700", "钦州市");
        cityCodes.put("450800", "贵港市");
        cityCodes.put("450900", "玉林市");
        cityCodes.put("452300","桂林市");
        cityCodes.put("452400","贺州市");
        cityCodes.put("452500","玉林市");
        cityCodes.put("452600","百色市");
        cityCodes.put("452700","河池市");
        cityCodes.put("452800","钦州市");

        cityCodes.put("460100", "海口市");
        cityCodes.put("460200", "三亚市");

        // 500300 is the only key in this table that starts with 50, so a number with prefix 5001
        // gets province 重庆市 but an empty city.
        cityCodes.put("500300", "重庆市(市)");

        cityCodes.put("510300", "自贡市");
        cityCodes.put("510400", "攀枝花市");
        cityCodes.put("510500", "泸州市");
        cityCodes.put("510600", "德阳市");
        cityCodes.put("510700", "绵阳市");
        cityCodes.put("510800", "广元市");
        cityCodes.put("510900", "遂宁市");
        cityCodes.put("511000", "内江市");
        cityCodes.put("512200","万县市");
        cityCodes.put("512300","涪陵地区");
        cityCodes.put("512500","宜宾市");
        cityCodes.put("512900","南充市");
        cityCodes.put("513000","达川地区");
        cityCodes.put("513100","雅安市");
        cityCodes.put("513200","阿坝藏族羌族自治州");
        cityCodes.put("513300","甘孜藏族自治州");
        cityCodes.put("513400","凉山彝族自治州");

        cityCodes.put("510100", "成都市");
        cityCodes.put("510200", "重庆市");
        cityCodes.put("511100", "乐山市");
        cityCodes.put("511200", "万县市");
        cityCodes.put("511300", "南充市");
        cityCodes.put("511400", "眉山市");
        cityCodes.put("511500", "宜宾市");
        cityCodes.put("511600", "广安市");
        cityCodes.put("511700", "达州市");
        cityCodes.put("511800", "雅安市");
        cityCodes.put("511900", "巴中市");
        cityCodes.put("512000", "资阳市");
        cityCodes.put("513500","黔江地区");
        cityCodes.put("513600","广安市");
        cityCodes.put("513700","巴中市");
        cityCodes.put("513800","眉山市");
        cityCodes.put("513900","资阳市");

        cityCodes.put("520100", "贵阳市");
        cityCodes.put("520200", "六盘水市");
        cityCodes.put("520300", "遵义市");
        cityCodes.put("520400", "安顺市");
        cityCodes.put("522100","遵义市");
        cityCodes.put("522200","铜仁地区");
        cityCodes.put("522300","黔西南布依族苗族自治州");
        cityCodes.put("522400","毕节地区");
        cityCodes.put("522500","安顺市");
        cityCodes.put("522600","黔东南苗族侗族自治州");
        cityCodes.put("522700","黔南布依族苗族自治州");

        cityCodes.put("530600", "昭通市");
        cityCodes.put("530700", "丽江市");
        cityCodes.put("530800", "思茅市");
        cityCodes.put("530900", "临沧市");
        cityCodes.put("532100", "昭通市");
        cityCodes.put("532200", "曲靖市");
        cityCodes.put("532300", "楚雄彝族自治州");
        cityCodes.put("533000", "保山市");
        cityCodes.put("533100", "德宏傣族景颇族自治州");
        cityCodes.put("533200", "丽江市");
        cityCodes.put("533300", "怒江傈僳族自治州");
        cityCodes.put("530100", "昆明市");
        cityCodes.put("530300", "曲靖市");
        cityCodes.put("530400", "玉溪市");
        cityCodes.put("530500", "保山市");
        cityCodes.put("532400","玉溪市");
        cityCodes.put("532500","红河哈尼族彝族自治州");
        cityCodes.put("532600","文山壮族苗族自治州");
        cityCodes.put("532700","思茅市");
        cityCodes.put("532800","西双版纳傣族自治州");
        cityCodes.put("532900","大理白族自治州");
        cityCodes.put("533400","迪庆藏族自治州");
        cityCodes.put("533500","临沧市");

        cityCodes.put("542200","山南地区");
        cityCodes.put("542300","日喀则地区");
        cityCodes.put("542400","那曲地区");
        cityCodes.put("540100", "拉萨市");
        cityCodes.put("542100","昌都地区");
        cityCodes.put("542500","阿里地区");
        cityCodes.put("542600","林芝地区");
        cityCodes.put("542700","江孜地区");

        cityCodes.put("610100", "西安市");
        cityCodes.put("610900", "安康市");
        cityCodes.put("611000", "商洛市");
        cityCodes.put("612100", "渭南市");
        cityCodes.put("612200", "咸阳市");
        cityCodes.put("612300", "汉中市");
        cityCodes.put("612400","安康市");
        cityCodes.put("610200", "铜川市");
        cityCodes.put("610300", "宝鸡市");
        cityCodes.put("610400", "咸阳市");
        cityCodes.put("610500", "渭南市");
        cityCodes.put("610600", "延安市");
        cityCodes.put("610700", "汉中市");
        cityCodes.put("610800", "榆林市");
        cityCodes.put("612500","商洛市");
        cityCodes.put("612600","延安市");
        cityCodes.put("612700","榆林市");

        cityCodes.put("620800", "平凉市");
        cityCodes.put("620900", "酒泉市");
        cityCodes.put("621000", "庆阳市");
        cityCodes.put("621100", "定西市");
        cityCodes.put("621200", "陇南市");
        cityCodes.put("622100","酒泉市");
        cityCodes.put("622200","张掖市");
        cityCodes.put("622300","武威市");
        cityCodes.put("622400","定西市");
        cityCodes.put("622600","陇南市");
        cityCodes.put("622700","平凉市");
        cityCodes.put("622800","庆阳市");
        cityCodes.put("622900","临夏回族自治州");
        cityCodes.put("623000","甘南藏族自治州");
        cityCodes.put("620100", "兰州市");
        cityCodes.put("620200", "嘉峪关市");
        cityCodes.put("620300", "金昌市");
        cityCodes.put("620400", "白银市");
        cityCodes.put("620500", "天水市");
        cityCodes.put("620600", "武威市");
        cityCodes.put("620700", "张掖市");

        cityCodes.put("630100", "西宁市");
        cityCodes.put("632500","海南藏族自治州");
        cityCodes.put("632600","果洛藏族自治州");
        cityCodes.put("632700","玉树藏族自治州");
        cityCodes.put("632800","海西蒙古族藏族自治州");
        cityCodes.put("632100","海东地区");
        cityCodes.put("632200","海北藏族自治州");
        cityCodes.put("632300","黄南藏族自治州");

        cityCodes.put("640100", "银川市");
        cityCodes.put("640200", "石嘴山市");
        cityCodes.put("640300", "吴忠市");
        cityCodes.put("640400","固原市");
        cityCodes.put("640500","中卫市");

        cityCodes.put("642100","吴忠市");
        cityCodes.put("642200","固原地区");

        cityCodes.put("650100", "乌鲁木齐市");
        cityCodes.put("650200", "克拉玛依市");
        cityCodes.put("652100","吐鲁番地区");
        cityCodes.put("652200","哈密地区");
        cityCodes.put("652300","昌吉回族自治州");
        cityCodes.put("652400","伊犁哈萨克自治州");
        cityCodes.put("652500","塔城地区");
        cityCodes.put("652600","阿勒泰地区");
        cityCodes.put("654300","阿勒泰地区");
        cityCodes.put("659000","省直辖行政单位");
        cityCodes.put("652700","博尔塔拉蒙古自治州");
        cityCodes.put("652800","巴音郭楞蒙古自治州");
        cityCodes.put("652900","阿克苏地区");
        cityCodes.put("653000","克孜勒苏柯尔克孜自治州");
        cityCodes.put("653100","喀什地区");
        cityCodes.put("653200","和田地区");

        cityCodes.put("654000","伊犁哈萨克自治州");
        cityCodes.put("654100","伊犁哈萨克自治州");
        cityCodes.put("654200","塔城地区");

        // The try also covers creating the validator, so any exception thrown there is caught and
        // logged the same way as a parse error.
        try {

            // A new validator is built on every construction and stored in the public field before
            // it is used.
            verifier = new IdCardValidator();

            // Everything below runs only when isValid returns true; otherwise province and city
            // stay "", gender and birthDate stay null and birthYear stays 0.
            if(verifier.isValid(input)) {
                //发证区域
                if (input.length()==15){
                    // The index arithmetic that follows assumes the 18-character layout; reading
                    // substring(16, 17) from a 15-character string would throw
                    // StringIndexOutOfBoundsException and end in the catch block.
                    input = verifier.upgradeTo18Digits(input);
                }
                // Example: an 18-character number starting "3201" gives provinceId "320000" (江苏省)
                // and cityId "320100" (南京市).
                String provinceId = input.substring(0, 2) + "0000";
                String cityId = input.substring(0, 4) + "00";

                // Walks every key and stops at the first equal one, which gives the same result as
                // provinceCodes.get(provinceId); when nothing matches, province keeps its ""
                // default.
                Iterator iterator = provinceCodes.keySet().iterator();
                String key;
                while (iterator.hasNext()) {
                    key = (String) iterator.next();
                    if (key.equals(provinceId)) {
                        province = provinceCodes.get(key);
                        break;
                    }
                }

                // Same scan over cityCodes with the four-digit key; the raw Iterator needs the
                // cast to String, which holds because every key put into the map is a String.
                Iterator iterator2 = cityCodes.keySet().iterator();
                while (iterator2.hasNext()) {
                    key = (String) iterator2.next();
                    if (key.equals(cityId)) {
                        city = cityCodes.get(key);
                        break;
                    }
                }

                //性别
                gender = (Integer.parseInt(input.substring(16, 17)) % 2 != 0 ? '男' : '女')+"";

                //生日
                String birthday = input.substring(6, 14);

                // Matches the eight birthday characters, for example "19900307" becomes 7 March
                // 1990 at midnight in the default time zone. SimpleDateFormat is lenient by
                // default, so a value such as month 13 rolls into the following year instead of
                // throwing.
                SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
                // A ParseException here jumps to the catch block after province, city and gender
                // are already set, leaving birthDate null and birthYear 0; moving the gender step
                // below this line would change which fields a caller sees on bad dates.
                birthDate = fmt.parse(birthday);//生日

                // Uses the default time zone and locale, the same ones the formatter parsed with,
                // so the year read back matches the digits, for example 1990 for "19900307".
                GregorianCalendar calendar = new GregorianCalendar();
                calendar.setTime(birthDate);
                // Only the year is kept on the object; the month and day read next stay in local
                // variables.
                birthYear = calendar.get(Calendar.YEAR);
                int birthMonth = calendar.get(Calendar.MONTH);
                int birthDate = calendar.get(Calendar.DATE);
                int nowYear = Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()));
            }
        } catch (Exception err){
            // Prints the stack trace, then logs the message under tag "abc"; if getMessage()
            // returns null, the concatenation logs the text "null".
            err.printStackTrace();
            Log.e("abc", ">>>>>error"+err.getMessage());
        }
    }

    /**
     * Declared after the constructor but still ordinary instance fields, assigned at the start of
     * the constructor. They are public, so callers can read or change them, but changes made after
     * construction never update province or city.
     */
    public Map<String, String> provinceCodes;
    public Map<String, String> cityCodes;

    @Override
    public String toString() {
        // Reports province, gender and birthDate only; city and birthYear are left out. A null
        // gender or birthDate is appended as the text "null", and the date uses Date.toString, not
        // the yyyyMMdd form it was parsed from.
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("省份：").append(province).append(",")
                .append("性别：").append(gender).append(",")
                .append("出生日期：").append(birthDate);
        return sBuilder.toString();
    }
}
