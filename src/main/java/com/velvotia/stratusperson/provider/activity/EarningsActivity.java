/*
 * Loads the provider's earnings and lists them. onCreate sets up the toolbar and a vertical
 * RecyclerView, then requests earnings as an Rx stream. A response that is not a success becomes
 * an error carrying the server message. Otherwise the per-request amounts and monthly amounts are
 * copied into an EarningsTotals whose total is the sum of the monthly amounts. That result is
 * handed to an EarningsAdapter on the main thread. createTestEarningTotals builds a fixed sample
 * EarningsTotals in the same shape.
 */
package com.velvotia.stratusperson.provider.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.velvotia.stratusperson.R;
import com.velvotia.stratusperson.model.response.VelvotiaEarningsResponse;
import com.velvotia.stratusperson.model.serverRequest.VelvotiaEarningRequest;
import com.velvotia.stratusperson.model.serverRequest.VelvotiaMonthAmount;
import com.velvotia.stratusperson.provider.adapter.EarningsAdapter;
import com.velvotia.stratusperson.provider.model.EarningsTotals;
import com.velvotia.stratusperson.provider.model.MonthlyEarning;
import com.velvotia.stratusperson.server.Server;
import com.velvotia.stratusperson.util.UserAuth;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EarningsActivity extends AppCompatActivity {

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.earnings_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Earnings");
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recycler_with_ab);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The request sends an empty JSON object with the auth token. observeOn below delivers the
        // result or the error to the main thread, where the adapter is set and the toast is shown.
        Server.getInstance().getMyEarnings(UserAuth.getAuthToken(this), new JsonObject())
                .flatMap(new Func1<VelvotiaEarningsResponse, Observable<EarningsTotals>>() {
                    @Override
                    public Observable<EarningsTotals> call(VelvotiaEarningsResponse
                                                                   velvotiaEarningsResponse) {
                        // Returning Observable.error sends an unsuccessful response to the error
                        // handler below with the server's message, instead of building an empty
                        // list.
                        if(!velvotiaEarningsResponse.isSuccess()) {
                            return Observable.error(new Throwable(velvotiaEarningsResponse.getMessage()));
                        } else {
                            EarningsTotals totals = new EarningsTotals();
                            List<EarningsTotals.EarningRow> earningRows = new ArrayList<>();
                            // One row per request, in the order the response lists them, keeping
                            // its name and total amount.
                            for (VelvotiaEarningRequest earningRequest : velvotiaEarningsResponse
                                    .getRequestList()) {
                                EarningsTotals.EarningRow row =
                                        new EarningsTotals.EarningRow(earningRequest.getName(), earningRequest.totalAmount);
                                earningRows.add(row);
                            }
                            totals.setEarningRows(earningRows);
                            // The grand total is summed from the monthly amounts only; the request
                            // rows do not add to it.
                            double total = 0;
                            List<MonthlyEarning> monthlyEarnings = new ArrayList<>();
                            for (VelvotiaMonthAmount monthAmount : velvotiaEarningsResponse.getMonthlyList()) {
                                monthlyEarnings.add(new MonthlyEarning(monthAmount.monthId, monthAmount.totalAmount));
                                total += monthAmount.totalAmount;
                            }

                            totals.setMonthlyEarnings(monthlyEarnings);
                            // The cast truncates the double sum toward zero: months of 1450.75 and
                            // 2000.50 sum to 3451.25, which is stored as 3451.
                            totals.setTotalEarnings((int)total);
                            return Observable.just(totals);
                        }


                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EarningsTotals>() {
                    @Override
                    public void call(EarningsTotals earningsTotals) {
                        // The adapter is created once per load from the finished totals, and
                        // nothing here updates it afterwards.
                        recyclerView.setAdapter(new EarningsAdapter(earningsTotals));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On error no adapter is set, so the list stays empty; the server's message,
                        // or for a failed call a general one, is shown.
                        throwable.printStackTrace();
                        Toast.makeText(EarningsActivity.this, throwable instanceof RetrofitError
                                ? "An Error Occurred, Please Try Again" : throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Builds fixed sample totals of five rows and eight months. The grand total is set directly
     * rather than summed from the monthly entries, and two row names repeat with different
     * amounts.
     */
    private EarningsTotals createTestEarningTotals() {
        EarningsTotals earnings = new EarningsTotals();
        earnings.setTotalEarnings(9895);
        List<EarningsTotals.EarningRow> earningRows = new ArrayList<>();
        earningRows.add(new EarningsTotals.EarningRow("Lakeview Medical", 65.00d));
        earningRows.add(new EarningsTotals.EarningRow("Eastgate", 80.00d));
        earningRows.add(new EarningsTotals.EarningRow("Riverbend County Court", 75.00d));
        earningRows.add(new EarningsTotals.EarningRow("Riverbend County Court", 85.00d));
        earningRows.add(new EarningsTotals.EarningRow("Lakeview Medical", 65.00d));
        earnings.setEarningRows(earningRows);
        List<MonthlyEarning> monthlyEarnings = new ArrayList<>();
        monthlyEarnings.add(new MonthlyEarning("AUG", 2000));
        monthlyEarnings.add(new MonthlyEarning("JUL", 2800));
        monthlyEarnings.add(new MonthlyEarning("JUN", 2000));
        monthlyEarnings.add(new MonthlyEarning("MAY", 1450));
        monthlyEarnings.add(new MonthlyEarning("APR", 1450));
        monthlyEarnings.add(new MonthlyEarning("MAR", 2450));
        monthlyEarnings.add(new MonthlyEarning("FEB", 2800));
        monthlyEarnings.add(new MonthlyEarning("JAN", 500));
        earnings.setMonthlyEarnings(monthlyEarnings);
        return earnings;
    }
}
