/*
 * Fetches a live channel's programme guide from the server with GET requests made through
 * BaseDataInvoker's request. The per-date overload parses the raw reply itself and reports through
 * callBack.handleCallBack with an event type. The week overload hands a LiveProgramListReciver to
 * load, which reports through callBack.success or callBack.fault. Both paths drop every result
 * once destroyed is set, so no callback reaches a host that has gone.
 */
package com.ixnevex.newsmodule.utils;

import com.alibaba.fastjson.JSON;
import com.ixnevex.assembly.interfaces.IJsonParsable;
import com.ixnevex.model.interfaces.DataInvokeCallBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.model.news.LiveProgramListReciver;
import com.ixnevex.model.news.ProgramListItem;
import com.ixnevex.model.utils.BaseDataInvoker;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.Xutils3RequestParamsX;

import org.json.JSONArray;
import org.xutils.http.HttpMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a live channel's programme guide: one date's programmes (told to handleCallBack as
 * SUCCESS_PROGRAM_LIST / FAIL_PROGRAM_LIST) or the whole week (success / fault).
 */
public class VideoLiveProgramListInvoker extends BaseDataInvoker {

    public VideoLiveProgramListInvoker(DataInvokeCallBack callBack) {
        super(callBack);
    }

    /** The programmes of channel videoId on date ("yyyy-MM-dd"), as a List of ProgramListItem. */
    public void getLiveVideoProgramList(String videoId, String date) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(DataInvokeUtil.ServerUrl + "api/live/programs");
        params.addQueryStringParameter("vid", videoId);
        params.addQueryStringParameter("date", date);
        // A plain BaseMessageReciver is the parser here, so the raw JSON in orginData can be read
        // directly, and fastjson then turns its data array into ProgramListItem objects.
        request(HttpMethod.GET, params, new BaseMessageReciver(), new DataInvokeCallBack<BaseMessageReciver>() {
            @Override
            public void success(BaseMessageReciver data) {
                if (destroyed) {
                    return;
                }
                // A reply whose state is false is sent through this callback's own fault, so the
                // host gets FAIL_PROGRAM_LIST with the server's message.
                if (!data.state) {
                    fault(data.message);
                    return;
                }
                JSONArray list = data.orginData.optJSONArray("data");
                // A reply without a data array gives an empty list, so the host gets
                // SUCCESS_PROGRAM_LIST with no items rather than null.
                List<ProgramListItem> items = list != null
                        ? JSON.parseArray(list.toString(), ProgramListItem.class) : new ArrayList<>();
                callBack.handleCallBack(DataInvokeCallBack.EventDateType.SUCCESS_PROGRAM_LIST, items);
            }

            @Override
            public void fault(Object reason) {
                if (!destroyed) {
                    callBack.handleCallBack(DataInvokeCallBack.EventDateType.FAIL_PROGRAM_LIST, reason);
                }
            }
        });
    }

    /** The week's guide of channel vid, as a LiveProgramListReciver. */
    public void getLiveVideoProgramList(String vid) {
        Xutils3RequestParamsX params = new Xutils3RequestParamsX(DataInvokeUtil.ServerUrl + "api/live/week");
        params.addQueryStringParameter("vid", vid);
        load(params, new LiveProgramListReciver());
    }

    private <T extends IJsonParsable> void load(Xutils3RequestParamsX params, T parser) {
        request(HttpMethod.GET, params, parser, new DataInvokeCallBack<T>() {
            @Override
            public void success(T data) {
                if (destroyed) {
                    return;
                }
                // Only parsers that extend BaseMessageReciver carry a state, so any other
                // IJsonParsable is passed on as a success without this check.
                if (data instanceof BaseMessageReciver && !((BaseMessageReciver) data).state) {
                    callBack.fault(((BaseMessageReciver) data).message);
                } else {
                    callBack.success(data);
                }
            }

            @Override
            public void fault(Object reason) {
                if (!destroyed) {
                    callBack.fault(reason);
                }
            }
        });
    }
}
