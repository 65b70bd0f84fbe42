// Stand-in for the device-data report RPC server (DataReportService): it issues the device an apdid (the one sent, else one
// derived from the device data) and a token derived from apdid and umidToken; a request without device data is refused.
package standin;

import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.UUID;

public final class ReportServer implements DataReportService {
    @Override
    public DataReportResult reportData(DataReportRequest request) {
        if (request.deviceData == null || request.deviceData.isEmpty()) {
            throw new IllegalArgumentException("report refused: no device data");
        }
        String apdid = request.bizData.get("apdid");
        if (apdid == null || apdid.isEmpty()) {
            apdid = id(new TreeMap<>(request.deviceData).toString());
        }
        DataReportResult result = new DataReportResult();
        result.success = true;
        result.resultCode = "ok";
        result.resultData = new HashMap<>();
        result.resultData.put("apdid", apdid);
        result.resultData.put("apdidToken", id(apdid + request.bizData.get("umidToken")));
        result.resultData.put("dynamicKey", request.bizData.get("dynamicKey"));
        return result;
    }

    static String id(String text) {
        return UUID.nameUUIDFromBytes(text.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
