package com.obvazo.imlib.utils.public_api.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.baselib.bean.FileBean;
import com.obvazo.baselib.bean.OSSInfoEntity;
import com.obvazo.baselib.bean.UploadPathBean;

import io.reactivex.Flowable;

import java.util.List;

/**
 * MVP contract of the chat's file upload: server file names, storage credentials, then the upload
 * itself; plus the counsellor status check the chat socket asks for.
 */
public interface UploadFileContract {

    interface View extends IBaseView {
        /**
         * The URLs of the uploaded batch, joined with commas.
         */
        void upSuccess(String path);

        /**
         * The uploaded batch, each FileBean carrying its URL.
         */
        void upSuccessCallBack(List<FileBean> list);

        void onFailure(String msg);
    }

    interface Presenter {
        void upImageView(List<FileBean> photoChooseList, String dir);

        void getOssInfo(List<FileBean> photoChooseList);

        void getUploadPath(String dir, int num, List<FileBean> photoChooseList);

        void getCounselorStatus();
    }

    /**
     * Raw ChatApi streams, not yet subscribed.
     */
    interface Model {
        Flowable<GeneralEntity<OSSInfoEntity>> getOssInfo();

        Flowable<GeneralEntity<UploadPathBean>> getUploadPath(String type, int count);

        Flowable<GeneralEntity<Object>> getCounselorStatus();
    }
}
