/*
 * Plain data holder with one private field per column, a constructor that takes every field in
 * declared order, and a getter and setter for each field. Every field is a reference type, so any
 * value may be null. The numeric columns are boxed Long, Integer or Double, while most values,
 * including counts and prices, are held as String.
 */
package com.greendao;

/**
 * Entity mapped to table "DIRECT_BEAN" (DirectBeanDao): one course or live lesson, kept for
 * offline use. Fields in column order.
 */
public class DirectBean {
    /**
     * Boxed Long, so null is a legal id here, unlike a primitive long.
     */
    private Long id;
    private String rid;
    private String TeacherDesc;
    private String Title;
    private String classTitle;
    /**
     * Held as text, not a number; anything that needs a count must parse it, and a null or
     * non-numeric value fails there.
     */
    private String lessionCount;
    /**
     * price is a String while ActualPrice below is a Double. The two are separate fields, and
     * nothing in this class keeps them in step.
     */
    private String price;
    private Double ActualPrice;
    private String scaleimg;
    private String buy_lives;
    private String is_fufei;
    private String content;
    private String is_zhibo;
    private String passwd;
    private String yuming;
    private String number;
    private String liveid;
    private String video_status;
    private String riqi;
    private String is_buy;
    private String timeLength;
    private String zhibotime;
    private String zhiboendtime;
    private String kouling;
    private String zhibourl;
    private String lubourl;
    private String EffectDateDesc;
    private String photo_url;
    private String Brief;
    private String phaseName;
    private String ClassNo;
    private String is_living;
    private String TypeName;
    /**
     * seq, videoType, isTrial, footprint and status are Integer, so a missing value is null rather
     * than 0, and unboxing a null into int throws NullPointerException.
     */
    private Integer seq;
    private String isHasJy;
    private Integer videoType;
    private String ccUid;
    private String ccApi_key;
    private String ccCourses_id;
    private Integer isTrial;
    private String NetClassId;
    private String netclass_pdf;
    private String is_ax_Type;
    private String localPath;
    private String userid;
    private String errorcode;
    /**
     * start, end and position are boxed Long; no ordering or range between them is checked
     * anywhere in this class.
     */
    private Long start;
    private Long end;
    private Long position;
    private String down_status;
    private Integer footprint;
    private Integer status;
    private String camera;
    private String customer;
    private String hd;
    private String oid;

    /**
     * The parameter order must match the field order exactly. There are fifty-six arguments, most
     * of them String, so swapping two String arguments at a call site still compiles; check
     * callers by position.
     */
    public DirectBean(Long id, String rid, String TeacherDesc, String Title, String classTitle, String lessionCount,
            String price, Double ActualPrice, String scaleimg, String buy_lives, String is_fufei,
            String content, String is_zhibo, String passwd, String yuming, String number, String liveid,
            String video_status, String riqi, String is_buy, String timeLength, String zhibotime,
            String zhiboendtime, String kouling, String zhibourl, String lubourl, String EffectDateDesc,
            String photo_url, String Brief, String phaseName, String ClassNo, String is_living,
            String TypeName, Integer seq, String isHasJy, Integer videoType, String ccUid, String ccApi_key,
            String ccCourses_id, Integer isTrial, String NetClassId, String netclass_pdf, String is_ax_Type,
            String localPath, String userid, String errorcode, Long start, Long end, Long position,
            String down_status, Integer footprint, Integer status, String camera, String customer, String hd,
            String oid) {
        // Each argument is stored as given, with no copy, trim or null check, so nulls pass
        // straight through to the fields.
        this.id = id;
        this.rid = rid;
        this.TeacherDesc = TeacherDesc;
        this.Title = Title;
        this.classTitle = classTitle;
        this.lessionCount = lessionCount;
        this.price = price;
        this.ActualPrice = ActualPrice;
        this.scaleimg = scaleimg;
        this.buy_lives = buy_lives;
        this.is_fufei = is_fufei;
        this.content = content;
        this.is_zhibo = is_zhibo;
        this.passwd = passwd;
        this.yuming = yuming;
        this.number = number;
        this.liveid = liveid;
        this.video_status = video_status;
        this.riqi = riqi;
        this.is_buy = is_buy;
        this.timeLength = timeLength;
        this.zhibotime = zhibotime;
        this.zhiboendtime = zhiboendtime;
        this.kouling = kouling;
        this.zhibourl = zhibourl;
        this.lubourl = lubourl;
        this.EffectDateDesc = EffectDateDesc;
        this.photo_url = photo_url;
        this.Brief = Brief;
        this.phaseName = phaseName;
        this.ClassNo = ClassNo;
        this.is_living = is_living;
        this.TypeName = TypeName;
        this.seq = seq;
        this.isHasJy = isHasJy;
        this.videoType = videoType;
        this.ccUid = ccUid;
        this.ccApi_key = ccApi_key;
        this.ccCourses_id = ccCourses_id;
        this.isTrial = isTrial;
        this.NetClassId = NetClassId;
        this.netclass_pdf = netclass_pdf;
        this.is_ax_Type = is_ax_Type;
        this.localPath = localPath;
        this.userid = userid;
        this.errorcode = errorcode;
        this.start = start;
        this.end = end;
        this.position = position;
        this.down_status = down_status;
        this.footprint = footprint;
        this.status = status;
        this.camera = camera;
        this.customer = customer;
        this.hd = hd;
        this.oid = oid;
    }

    /**
     * The accessors below read and write the fields directly, with no validation and no change
     * notification. Passing null to a setter simply clears that field.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    /**
     * The field name starts with a capital letter, but the accessor still uses the get/set prefix,
     * giving getTeacherDesc and setTeacherDesc.
     */
    public String getTeacherDesc() {
        return TeacherDesc;
    }

    public void setTeacherDesc(String TeacherDesc) {
        this.TeacherDesc = TeacherDesc;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getClassTitle() {
        return classTitle;
    }

    public void setClassTitle(String classTitle) {
        this.classTitle = classTitle;
    }

    public String getLessionCount() {
        return lessionCount;
    }

    public void setLessionCount(String lessionCount) {
        this.lessionCount = lessionCount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Returns the boxed Double; a caller that unboxes it to double gets a NullPointerException
     * when it is null.
     */
    public Double getActualPrice() {
        return ActualPrice;
    }

    public void setActualPrice(Double ActualPrice) {
        this.ActualPrice = ActualPrice;
    }

    public String getScaleimg() {
        return scaleimg;
    }

    public void setScaleimg(String scaleimg) {
        this.scaleimg = scaleimg;
    }

    /**
     * Accessor names keep the field's underscore, as in getBuy_lives, so renaming a field also
     * means renaming its pair of accessors.
     */
    public String getBuy_lives() {
        return buy_lives;
    }

    public void setBuy_lives(String buy_lives) {
        this.buy_lives = buy_lives;
    }

    public String getIs_fufei() {
        return is_fufei;
    }

    public void setIs_fufei(String is_fufei) {
        this.is_fufei = is_fufei;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIs_zhibo() {
        return is_zhibo;
    }

    public void setIs_zhibo(String is_zhibo) {
        this.is_zhibo = is_zhibo;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getYuming() {
        return yuming;
    }

    public void setYuming(String yuming) {
        this.yuming = yuming;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public String getVideo_status() {
        return video_status;
    }

    public void setVideo_status(String video_status) {
        this.video_status = video_status;
    }

    public String getRiqi() {
        return riqi;
    }

    public void setRiqi(String riqi) {
        this.riqi = riqi;
    }

    public String getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(String is_buy) {
        this.is_buy = is_buy;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(String timeLength) {
        this.timeLength = timeLength;
    }

    public String getZhibotime() {
        return zhibotime;
    }

    public void setZhibotime(String zhibotime) {
        this.zhibotime = zhibotime;
    }

    public String getZhiboendtime() {
        return zhiboendtime;
    }

    public void setZhiboendtime(String zhiboendtime) {
        this.zhiboendtime = zhiboendtime;
    }

    public String getKouling() {
        return kouling;
    }

    public void setKouling(String kouling) {
        this.kouling = kouling;
    }

    public String getZhibourl() {
        return zhibourl;
    }

    public void setZhibourl(String zhibourl) {
        this.zhibourl = zhibourl;
    }

    public String getLubourl() {
        return lubourl;
    }

    public void setLubourl(String lubourl) {
        this.lubourl = lubourl;
    }

    public String getEffectDateDesc() {
        return EffectDateDesc;
    }

    public void setEffectDateDesc(String EffectDateDesc) {
        this.EffectDateDesc = EffectDateDesc;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getBrief() {
        return Brief;
    }

    public void setBrief(String Brief) {
        this.Brief = Brief;
    }

    public String getPhaseName() {
        return phaseName;
    }

    public void setPhaseName(String phaseName) {
        this.phaseName = phaseName;
    }

    public String getClassNo() {
        return ClassNo;
    }

    public void setClassNo(String ClassNo) {
        this.ClassNo = ClassNo;
    }

    public String getIs_living() {
        return is_living;
    }

    public void setIs_living(String is_living) {
        this.is_living = is_living;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String TypeName) {
        this.TypeName = TypeName;
    }

    /**
     * May return null; compare with equals or null-check before unboxing rather than using ==
     * against an int.
     */
    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public String getIsHasJy() {
        return isHasJy;
    }

    public void setIsHasJy(String isHasJy) {
        this.isHasJy = isHasJy;
    }

    public Integer getVideoType() {
        return videoType;
    }

    public void setVideoType(Integer videoType) {
        this.videoType = videoType;
    }

    public String getCcUid() {
        return ccUid;
    }

    public void setCcUid(String ccUid) {
        this.ccUid = ccUid;
    }

    public String getCcApi_key() {
        return ccApi_key;
    }

    public void setCcApi_key(String ccApi_key) {
        this.ccApi_key = ccApi_key;
    }

    public String getCcCourses_id() {
        return ccCourses_id;
    }

    public void setCcCourses_id(String ccCourses_id) {
        this.ccCourses_id = ccCourses_id;
    }

    public Integer getIsTrial() {
        return isTrial;
    }

    public void setIsTrial(Integer isTrial) {
        this.isTrial = isTrial;
    }

    public String getNetClassId() {
        return NetClassId;
    }

    public void setNetClassId(String NetClassId) {
        this.NetClassId = NetClassId;
    }

    public String getNetclass_pdf() {
        return netclass_pdf;
    }

    public void setNetclass_pdf(String netclass_pdf) {
        this.netclass_pdf = netclass_pdf;
    }

    public String getIs_ax_Type() {
        return is_ax_Type;
    }

    public void setIs_ax_Type(String is_ax_Type) {
        this.is_ax_Type = is_ax_Type;
    }

    /**
     * Only a path string; nothing here checks that a file exists at it.
     */
    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    /**
     * May be null like the other Long fields; unboxing for arithmetic needs a null check first.
     */
    public Long getStart() {
        return start;
    }

    public void setStart(Long start) {
        this.start = start;
    }

    public Long getEnd() {
        return end;
    }

    public void setEnd(Long end) {
        this.end = end;
    }

    public Long getPosition() {
        return position;
    }

    public void setPosition(Long position) {
        this.position = position;
    }

    public String getDown_status() {
        return down_status;
    }

    public void setDown_status(String down_status) {
        this.down_status = down_status;
    }

    public Integer getFootprint() {
        return footprint;
    }

    public void setFootprint(Integer footprint) {
        this.footprint = footprint;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getCamera() {
        return camera;
    }

    public void setCamera(String camera) {
        this.camera = camera;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getHd() {
        return hd;
    }

    public void setHd(String hd) {
        this.hd = hd;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }
}
