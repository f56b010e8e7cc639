/*
 * Collects invoice details for one order and submits them through OrderActionPresenter. initView
 * reads orderId and price from the launching intent, shows the amount, loads a
 * province/city/district list from the province.json asset and wires the clicks. Tapping the area
 * field opens a three-level picker built from those lists. Tapping commit checks the fields in a
 * fixed order and sends one map to addInvoice. The presenter answers through showInvoiceApplied,
 * which closes the screen, or through showError, which keeps it open.
 */
package com.zalrolin.going.passenger.Views.Activity.Person;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.pickerview.OptionsPickerView;
import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.common.annotation.ContentLayout;
import com.zalrolin.alibrary.core.log.Logger;
import com.zalrolin.alibrary.utils.AssetUtils;
import com.zalrolin.alibrary.utils.NumberFormats;
import com.zalrolin.alibrary.utils.ToastUtils;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;
import com.zalrolin.going.passenger.Views.trip.RideDetailView;
import com.zalrolin.going.passenger.model.BaseResponse;
import com.zalrolin.going.passenger.model.Province;
import com.zalrolin.going.passenger.presenter.OrderActionPresenter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * 申请发票界面
 */
@ContentLayout(R.layout.activity_apply_invoice)
public class ApplyInvoiceActivity extends BaseActivity implements View.OnClickListener, RideDetailView {
    @Bind(R.id.ll_left)
    LinearLayout ll_back;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.text_commit)
    TextView tv_commit;
    @Bind(R.id.edit_company)
    EditText et_compony;
    @Bind(R.id.text_money)
    TextView tv_money;
    @Bind(R.id.edit_name)
    EditText et_name;
    @Bind(R.id.edit_tel)
    EditText et_tel;
    @Bind(R.id.edit_address)
    EditText et_address;
    @Bind(R.id.edit_area)
    EditText et_area;
    @Bind(R.id.edit_email)
    EditText et_email;
    private String orderId;// 订单信息
    /**
     * The price after the round trip through formatPrice2; it is shown in tv_money and sent as the
     * "money" string.
     */
    private double money;
    private OrderActionPresenter presenter;// 业务逻辑层
    /**
     * The three lists run in parallel: cityNames.get(i) and districtNames.get(i) belong to
     * provinces.get(i), and districtNames.get(i).get(j) belongs to city j of that province. The
     * picker's indexes depend on this alignment.
     */
    private ArrayList<Province> provinces = new ArrayList<>();
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> districtNames = new ArrayList<>();

    @Override
    public BasePresenter createPresenter() {
        // Kept in a field because submitInvoiceForm calls addInvoice on it.
        presenter = new OrderActionPresenter();
        return presenter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tv_title.setText("发票");
    }

    @Override
    protected void initView(View rootView) {
        // The launching intent must carry an extras bundle, and orderId is read from it.
        orderId = getIntent().getExtras().getString("orderId");
        // The price defaults to 0 when absent. It is passed through NumberFormats.formatPrice2 and
        // parsed back to a double, so the shown and submitted amount is the formatted value.
        money = Double.valueOf(NumberFormats.formatPrice2(getIntent().getDoubleExtra("price", 0)));
        Logger.debug(orderId);
        tv_money.setText(String.valueOf(money));
        // The area lists are filled before the clicks are bound, so the picker can never open on
        // empty lists.
        loadAreaData();
        bindClicks();
    }

    private void bindClicks() {
        ll_back.setOnClickListener(this);
        et_area.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    /**
     * Checks the fields in order: company, name, phone, area, address, email. The first empty one
     * shows a toast and returns before showLoading, so no request is sent. For example, with an
     * empty phone the name is already in the map, but the map is dropped. The company text is sent
     * under both "title" and "comm".
     */
    private void submitInvoiceForm() {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderId);
        map.put("money", String.valueOf(money));
        if (TextUtils.isEmpty(et_compony.getText())) {
            ToastUtils.showToast(ApplyInvoiceActivity.this, "请输入抬头");
            return;
        } else {
            map.put("title", et_compony.getText().toString().trim());
            map.put("comm", et_compony.getText().toString().trim());
        }
        if (TextUtils.isEmpty(et_name.getText())) {
            ToastUtils.showToast(ApplyInvoiceActivity.this, "请输入收件人姓名");
            return;
        } else {
            map.put("receiverName", et_name.getText().toString().trim());
        }
        if (TextUtils.isEmpty(et_tel.getText())) {
            ToastUtils.showToast(ApplyInvoiceActivity.this, "请输入收件人电话");
            return;
        } else {
            map.put("tel", et_tel.getText().toString().trim());
        }
        // The picked area goes out as "address" and the typed detail as "addressDetail". Both
        // checks show the same toast.
        if (TextUtils.isEmpty(et_area.getText())) {
            ToastUtils.showToast(ApplyInvoiceActivity.this, "请输入地址");
            return;
        } else {
            map.put("address", et_area.getText().toString().trim());
        }
        if (TextUtils.isEmpty(et_address.getText())) {
            ToastUtils.showToast(ApplyInvoiceActivity.this, "请输入地址");
            return;
        } else {
            map.put("addressDetail", et_address.getText().toString().trim());
        }
        if (TextUtils.isEmpty(et_email.getText())) {
            ToastUtils.showToast(ApplyInvoiceActivity.this, "请输入邮箱");
            return;
        } else {
            String email = et_email.getText().toString().trim();
            // The only format rule is that the address contains an "@" and a "." somewhere. For
            // example, "a.b@c" passes and "ab@c" fails.
            if (email.contains("@") && email.contains(".")) {
                map.put("mail", et_email.getText().toString().trim());
            } else {
                ToastUtils.showToast(ApplyInvoiceActivity.this, "邮箱格式错误");
                return;
            }
        }
        // The loading dialog shown here is dismissed in both showInvoiceApplied and showError.
        showLoading("loading");
        presenter.addInvoice(map);
    }

    private void showAreaPicker() {
        // options1 indexes provinces, options2 a city in that province and options3 a district in
        // that city, giving text such as "P-C-D". A city with no districts has the single entry
        // "", so its text ends with "-".
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(ApplyInvoiceActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = provinces.get(options1).getPickerViewText()
                        + "-" + cityNames.get(options1).get(options2)
                        + "-" + districtNames.get(options1).get(options2).get(options3);
                et_area.setText(tx);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(0xFF000000)
                .setTextColorCenter(0xFF000000)
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(provinces, cityNames, districtNames);
        pvOptions.show();
    }

    /**
     * For each parsed province, builds its list of city names and, for each city, its list of
     * district names. Each result is appended to cityNames and districtNames. A city whose names
     * list is null or empty gets one "" entry, so every city has at least one third-level item for
     * the picker.
     */
    private void loadAreaData() {
        String json = AssetUtils.readAsset(this, "province.json");
        provinces = parseProvinces(json);
        for (int i = 0; i < provinces.size(); i++) {
            ArrayList<String> citysName = new ArrayList<>();
            ArrayList<ArrayList<String>> districtArr = new ArrayList<>();
            for (int j = 0; j < provinces.get(i).getCities().size(); j++) {
                citysName.add(provinces.get(i).getCities().get(j).getName());
                ArrayList<String> districtName = new ArrayList<>();
                if (provinces.get(i).getCities().get(j).getNames() == null || provinces.get(i).getCities().get(j).getNames().size() == 0) {
                    districtName.add("");
                } else {
                    for (int k = 0; k < provinces.get(i).getCities().get(j).getNames().size(); k++)
                        districtName.add(provinces.get(i).getCities().get(j).getNames().get(k));
                }
                districtArr.add(districtName);
            }
            cityNames.add(citysName);
            districtNames.add(districtArr);
        }
    }

    @Override
    public void showInvoiceApplied(BaseResponse response) {
        hideLoading();
        ToastUtils.showToast(ApplyInvoiceActivity.this, "操作成功");
        finish();
    }

    /**
     * Parses the string as a JSON array and converts each element to a Province with Gson. Any
     * exception is printed and the list built so far is returned. If the array itself does not
     * parse, the result is empty. If element 3 fails, elements 0 to 2 are kept.
     */
    public ArrayList<Province> parseProvinces(String provinces) {
        ArrayList<Province> ps = new ArrayList<>();
        try {
            JSONArray pArr = new JSONArray(provinces);
            Gson gson = new Gson();
            for (int i = 0; i < pArr.length(); i++) {
                Province p = gson.fromJson(pArr.optJSONObject(i).toString(), Province.class);
                ps.add(p);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ps;
    }

    @Override
    public void showError(String message) {
        hideLoading();
        ToastUtils.showToast(ApplyInvoiceActivity.this, "操作失败");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_commit:
                submitInvoiceForm();
                break;
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.edit_area:
                showAreaPicker();
                break;
        }
    }
}
