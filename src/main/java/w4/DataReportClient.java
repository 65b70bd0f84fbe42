package w4;

import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

/** The device-data report RPC client; lastResult is where the worker leaves the latest answer. */
public final class DataReportClient {
    public static volatile DataReportResult lastResult;
    public final DataReportService service;

    public DataReportClient(DataReportService service) {
        this.service = service;
    }
}
