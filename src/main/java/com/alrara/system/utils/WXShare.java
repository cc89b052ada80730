/*
 * Wraps the WeChat OpenSDK to send a bitmap as an image message, with a 200x200 PNG thumbnail,
 * either to a chat session or to the Timeline. The constructor creates the IWXAPI once, and
 * shareImage reuses it for every send. Response copies the fields of an SDK BaseResp into a
 * Parcelable, so a result can be written to a Parcel and rebuilt from it.
 */
package com.alrara.system.utils;

import app.text.StringUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WXShare {
    public final IWXAPI wxApi;

    public WXShare(Context context) {
        // The API handle is created from the given context and the app id string; this class makes
        // no registerApp call.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
    }

    public void shareImage(String transaction, boolean toSession, Bitmap bitmap) {
        // A null bitmap sends nothing.
        if(bitmap == null) return;
        WXImageObject imageObject = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        // Scaled to exactly 200x200 whatever the source's shape, so a non-square image is
        // stretched in the thumbnail.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 200, 200, true);
        // A 200x200 source comes back as the same instance, which is recycled after compress.
        if (thumb != bitmap) bitmap.recycle();
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect.
        thumb.compress(Bitmap.CompressFormat.PNG, 100, bao);
        thumb.recycle();
        byte[] thumbData = bao.toByteArray();
        try {
            bao.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        msg.thumbData = thumbData;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds is appended to make each id unique per call; the prefix
        // "img" at 12345 ms gives "img12345".
        req.transaction = StringUtils.builderOf(transaction)
                .append(Long.toString(System.currentTimeMillis()))
                .toString();
        req.message = msg;
        // true sends to a chat session and false to the Timeline.
        req.scene = toSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        wxApi.sendReq(req);
    }

    public static class Response extends BaseResp implements Parcelable {
        /**
         * Rebuilds each Response through the Parcel constructor below.
         */
        public static final Creator<Response> CREATOR = new Creator() {
            @Override
            public Response createFromParcel(Parcel in) {
                return new Response(in);
            }

            @Override
            public Response[] newArray(int size) {
                return new Response[size];
            }
        };
        public int errCode;
        public String errStr;
        public String transaction;
        public String openId;
        public int type;
        public boolean argsValid;

        /**
         * Copies the fields and stores the current results of checkArgs() and getType(), so the
         * overrides below return these stored values.
         */
        public Response(BaseResp resp) {
            this.errCode = resp.errCode;
            this.errStr = resp.errStr;
            this.transaction = resp.transaction;
            this.openId = resp.openId;
            this.type = resp.getType();
            this.argsValid = resp.checkArgs();
        }

        /**
         * Reads in exactly the order writeToParcel writes: an int, three strings, an int, then a
         * byte. Changing one order without the other misreads every field after the change.
         */
        public Response(Parcel in) {
            this.errCode = in.readInt();
            this.errStr = in.readString();
            this.transaction = in.readString();
            this.openId = in.readString();
            this.type = in.readInt();
            this.argsValid = in.readByte() != 0;
        }

        @Override
        public boolean checkArgs() {
            return argsValid;
        }

        @Override
        public int getType() {
            return type;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.errCode);
            dest.writeString(this.errStr);
            dest.writeString(this.transaction);
            dest.writeString(this.openId);
            dest.writeInt(this.type);
            // The flag is stored as 1 or 0 and read back as true for any nonzero byte.
            dest.writeByte((byte) (this.argsValid ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
