package app.contract;

import app.mvp.UpdateListener;

import com.alrara.system.bean.LoginBean;
import com.alrara.system.bean.PersonInfo;

import io.reactivex.Observable;

import okhttp3.MultipartBody.Part;

/**
 * Request side for person data and the avatar upload, which takes a Part argument.
 */
public interface PersonRequestContract extends UpdateListener
{
    Observable<LoginBean> uploadAvatar(int userId, Part avatar);

    Observable<PersonInfo> requestPerson(int userId);
}
