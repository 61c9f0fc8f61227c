package com.obvazo.mainlib.util.public_api.contract;

import com.obvazo.baselib.base.BasePresenter.GeneralEntity;
import com.obvazo.baselib.base.BasePresenter.IBaseView;
import com.obvazo.baselib.bean.FileBean;
import com.obvazo.baselib.bean.OSSInfoEntity;
import com.obvazo.baselib.bean.UploadPathBean;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Image upload: the server's object names, the storage credentials, then the upload itself.
 */
public interface UploadImgContract {

    interface View extends IBaseView {
        /**
         * The URLs of the batch, joined with commas.
         */
        void upSuccess(String urls);

        void onFailure(String msg);
    }

    interface Model {
        Flowable<GeneralEntity<UploadPathBean>> getUploadPath(String type, int count);

        Flowable<GeneralEntity<OSSInfoEntity>> getOssInfo();
    }

    interface Presenter {
        void upImageView(List<FileBean> list, String type);

        void getUploadPath(String type, int fileCount);

        void getOssInfo();
    }

}
