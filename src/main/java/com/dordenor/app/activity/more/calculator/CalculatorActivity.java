/*
 * Runs a two-page Android screen: a mortgage calculator and a new-home tax calculator, switched by
 * the page radio group. Radio-group listeners and choice dialogs record the loan type, repayment
 * method, term index and rate index in fields, and the calculate button reads them. It then builds
 * ACBI (one monthly payment) or AC (a list of monthly payments) objects, formats their totals and
 * starts CalculateResultActivity with the strings as extras. The tax button multiplies area by
 * unit price, applies fixed rates and brackets, and starts the same result screen with pagetype 1
 * instead of 0.
 */
package com.dordenor.app.activity.more.calculator;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.dordenor.app.R;
import com.dordenor.app.activity.BaseActivity4;
import com.dordenor.app.activity.more.calculator.entity.AC;
import com.dordenor.app.activity.more.calculator.entity.ACBI;
import com.dordenor.app.utils.dialog.DialogHelper;
import com.dordenor.app.utils.dialog.DialogRadioListener;
import com.dordenor.app.view.indicator.UnderlineIndicator;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * <p>
 * 房屋贷款计算器
 * </p>
 * 
 */

public class CalculatorActivity extends BaseActivity4
{
	private EditText businessEdtv; // 商业性贷款总金额
	private EditText cpfEdtv; // 公积金贷款总金额
	private TextView termTv; // 按揭年限
	private TextView businessrateTv; // 商业性贷款利率
	private Button calculateBtn;
	private LinearLayout businesssumLlyt;
	private LinearLayout cpfsumLlyt;
	private LinearLayout businessrateLlyt;
	private LinearLayout cpfrateLlyt;
	private LinearLayout mortgagepageLlyt;
	private LinearLayout taxationpageLlyt;
	private RadioGroup rg_checkpag;

	private RadioGroup mortgagetypeRg; // 贷款类型
	private RadioGroup repaytypeRg; // 还款方式
	private UnderlineIndicator mortgagetypeUi;
	private UnderlineIndicator repaytypeUi;
	/**
	 * Filled from string-array resources in initData; the dialogs show these texts, and the chosen
	 * index is what the calculation reads.
	 */
	private String[] repaytermList; // 按揭年限列表
	private String[] businessrateList; // 商业性贷款基准利率
	private int mortgagetype = 0; // 贷款类型 0:商业性贷款 1：公积金贷款 2：组合型贷款
	private int repaytype = 0; // 还款方式 0:等额本息 1：等额本金
	/**
	 * Index into repaytermList; the calculation uses the index, not the list text, so the default
	 * 19 yields (19+1)*12 = 240 months.
	 */
	private int repaytermPos = 19; // 还款年限的位置
	/**
	 * Only 0 and 2 change the rate in the calculation; 1, the default, and any other index keep
	 * BASE_BUSINESS_RATE.
	 */
	private int businessratePos = 1; // 商业性贷款利率的位置
	private static final double BASE_BUSINESS_RATE = 6.15; // 商业基准利率
	private static final double BASE_CPF_RATE = 4.25; // 公积金基准利率

	/**
	 * DecimalFormat rounds half-even by default, so results are shown rounded, not truncated.
	 */
	private DecimalFormat twodecDf = new DecimalFormat("0.00"); // 格式化两位小数
	private DecimalFormat fourdecDf = new DecimalFormat("0.0000"); // 格式化四位小数

	private EditText priceEdtv;
	private EditText areaEdtv;
	private Button calculateBtn2;

	private TextView tv_pagetitle4;

	@Override
	protected void loadViewLayout()
	{
		setContentView(R.layout.activity_mortgage_calculator);
	}

	@Override
	protected void findAllViewById()
	{
		mortgagepageLlyt = (LinearLayout) findViewById(R.id.llyt_mortgagepage); // 房贷计算页
		taxationpageLlyt = (LinearLayout) findViewById(R.id.llyt_taxationpage); // 税费计算页
		mortgagetypeRg = (RadioGroup) findViewById(R.id.rg_mortgagetype); // 贷款类型
		repaytypeRg = (RadioGroup) findViewById(R.id.rg_repaytype); // 还款方式
		businessEdtv = (EditText) findViewById(R.id.edtv_business_sum); // 商业性贷款总金额
		cpfEdtv = (EditText) findViewById(R.id.edtv_cpf_sum); // 公积金贷款总金额
		termTv = (TextView) findViewById(R.id.tv_repay_term); // 按揭年限
		businessrateTv = (TextView) findViewById(R.id.tv_business_rate); // 商业性贷款利率
		calculateBtn = (Button) findViewById(R.id.btn_calculate);
		businesssumLlyt = (LinearLayout) findViewById(R.id.llyt_business_sum);
		cpfsumLlyt = (LinearLayout) findViewById(R.id.llyt_cpf_sum);
		businessrateLlyt = (LinearLayout) findViewById(R.id.llyt_business_rate);
		cpfrateLlyt = (LinearLayout) findViewById(R.id.llyt_cpf_rate);
		mortgagetypeUi = (UnderlineIndicator) findViewById(R.id.ui_mortgagetype);
		repaytypeUi = (UnderlineIndicator) findViewById(R.id.ui_repaytype);
		rg_checkpag = (RadioGroup) findViewById(R.id.rg_checkpag);

		// 税费计算
		priceEdtv = (EditText) findViewById(R.id.edtv_price); // 单价
		areaEdtv = (EditText) findViewById(R.id.edtv_area); // 面积
		calculateBtn2 = (Button) findViewById(R.id.btn_calculate2); // 开始计算

		tv_pagetitle4 = (TextView) findViewById(R.id.tv_pagetitle4);
	}

	@Override
	protected void initData()
	{
		// Reuses the base layout's page tabs: hides the single title, shows the tab group and
		// keeps only the left and right tabs, relabelled for the two calculators.
		tv_pagetitle4.setVisibility(View.GONE);
		rg_checkpag.setVisibility(View.VISIBLE);
		leftRb.setText("房贷计算");
		middleRb.setVisibility(View.GONE);
		rightRb.setText("新房税费计算");
		repaytermList = getResources().getStringArray(R.array.repayterm);
		businessrateList = getResources().getStringArray(R.array.businessrate);

		// Page counts match the option counts of the two radio groups, and the indicator index is
		// kept equal to mortgagetype and repaytype by the listeners below.
		mortgagetypeUi.setPageCount(3);
		mortgagetypeUi.setCurrentItem(0);

		repaytypeUi.setPageCount(2);
		repaytypeUi.setCurrentItem(0);

	}

	@Override
	protected void setListener()
	{
		termTv.setOnClickListener(this);
		businessrateTv.setOnClickListener(this);
		calculateBtn.setOnClickListener(this);
		calculateBtn2.setOnClickListener(this);
		// Left tab shows the mortgage page and right tab shows the tax page; each branch hides the
		// other so only one page is visible.
		pageRg.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				switch (checkedId)
				{
				case R.id.rb_left:
					mortgagepageLlyt.setVisibility(View.VISIBLE);
					taxationpageLlyt.setVisibility(View.GONE);
					break;

				case R.id.rb_right:
					mortgagepageLlyt.setVisibility(View.GONE);
					taxationpageLlyt.setVisibility(View.VISIBLE);
					break;

				default:
					break;
				}
			}
		});
		// Sets mortgagetype (0 business, 1 CPF, 2 both) and shows only the amount and rate rows
		// that case reads; the combined case shows all four.
		mortgagetypeRg.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				switch (checkedId)
				{
				case R.id.rb_business:
					mortgagetype = 0;
					businessrateLlyt.setVisibility(View.VISIBLE);
					businesssumLlyt.setVisibility(View.VISIBLE);
					cpfrateLlyt.setVisibility(View.GONE);
					cpfsumLlyt.setVisibility(View.GONE);
					mortgagetypeUi.setCurrentItem(0);

					break;
				case R.id.rb_cpf:
					mortgagetype = 1;
					businessrateLlyt.setVisibility(View.GONE);
					businesssumLlyt.setVisibility(View.GONE);
					cpfrateLlyt.setVisibility(View.VISIBLE);
					cpfsumLlyt.setVisibility(View.VISIBLE);
					mortgagetypeUi.setCurrentItem(1);
					break;
				case R.id.rb_both:
					mortgagetype = 2;
					businessrateLlyt.setVisibility(View.VISIBLE);
					businesssumLlyt.setVisibility(View.VISIBLE);
					cpfrateLlyt.setVisibility(View.VISIBLE);
					cpfsumLlyt.setVisibility(View.VISIBLE);
					mortgagetypeUi.setCurrentItem(2);
					break;
				default:
					break;
				}
			}
		});
		// repaytype 0 leads to ACBI (one fixed monthly payment), 1 to AC (a list of monthly
		// payments) in the calculation.
		repaytypeRg.setOnCheckedChangeListener(new OnCheckedChangeListener()
		{

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				switch (checkedId)
				{
				case R.id.rb_acbi:
					repaytype = 0;
					repaytypeUi.setCurrentItem(0);
					break;
				case R.id.rb_ac:
					repaytype = 1;
					repaytypeUi.setCurrentItem(1);
					break;
				default:
					break;
				}
			}
		});
	}

	@Override
	protected void processLogic()
	{

	}

	/**
	 * Dispatches on the view id: two ids open choice dialogs, the other two run the mortgage or
	 * tax calculation.
	 */
	@Override
	protected void onClick(int id)
	{
		switch (id)
		{
		case R.id.tv_repay_term:
			// Passing repaytermPos preselects the last choice; the callback stores the new index
			// before the text so the next calculation and dialog both use it.
			DialogHelper.showRadioDialog(context, "按揭年限", repaytermList, repaytermPos, new DialogRadioListener()
			{
				@Override
				public void onChecked(int pos)
				{
					repaytermPos = pos;
					termTv.setText(repaytermList[pos]);
					super.onChecked(pos);
				}

			});
			break;
		case R.id.tv_business_rate:
			DialogHelper.showRadioDialog(context, "商业性贷款利率", businessrateList, businessratePos, new DialogRadioListener()
			{
				@Override
				public void onChecked(int pos)
				{
					businessratePos = pos;
					businessrateTv.setText(businessrateList[pos]);
					super.onChecked(pos);
				}

			});
			break;
		case R.id.btn_calculate: // 开始计算
			// Both amounts are read whatever the loan type; each case below checks and parses only
			// the ones it needs.
			String businessamountStr = businessEdtv.getText().toString().trim();
			String cpfamountString = cpfEdtv.getText().toString().trim();
			switch (mortgagetype)
			{
			case 0:
				// The break inside the if leaves the mortgagetype switch, so an empty amount shows
				// a toast and launches nothing. Non-numeric text makes parseDouble throw
				// NumberFormatException.
				if (TextUtils.isEmpty(businessamountStr))
				{
					Toast.makeText(context, "贷款金额不能为空！", Toast.LENGTH_SHORT).show();
					break;
				}
				double amount = Double.parseDouble(businessamountStr);
				int term = (repaytermPos + 1) * 12;

				// Rate index 0 gives 5.2275 (6.15 × 0.85), 1 keeps 6.15, 2 gives 6.15 × 1.1 =
				// 6.765; the value is a percentage figure, as the display appends % to it.
				double businessrate = BASE_BUSINESS_RATE;
				if (businessratePos == 0)
					businessrate = 5.2275;
				else if (businessratePos == 2)
					businessrate = BASE_BUSINESS_RATE * 1.1;
				// ACBI yields one monthly payment, so the first and last payment extras are null;
				// AC yields a list, so its first and last entries are sent and the single monthly
				// payment is null.
				switch (repaytype)
				{
				case 0:
					ACBI acbi = new ACBI(amount, term, businessrate);
					calculateMortgage(twodecDf.format(acbi.getAmount()) + "万元", fourdecDf.format(businessrate) + "%", null, repaytermList[repaytermPos],
							fourdecDf.format(acbi.getAllpay()) + "万元", fourdecDf.format(acbi.getGrossinterest()) + "万元", twodecDf.format(acbi.getMonthpay())
									+ "元", null, null);
					break;

				case 1:
					AC ac = new AC(amount, term, businessrate);
					// Element 0 is the first month and the element at size()-1 the last.
					ArrayList<Double> monthpay = ac.getMonthpay();
					calculateMortgage(twodecDf.format(ac.getAmount()) + "万元", fourdecDf.format(businessrate) + "%", null, repaytermList[repaytermPos],
							fourdecDf.format(ac.getAllpay()) + "万元", fourdecDf.format(ac.getGrossinterest()) + "万元", null, twodecDf.format(monthpay.get(0))
									+ "元", twodecDf.format(monthpay.get(monthpay.size() - 1)) + "元");
					break;
				default:
					break;
				}
				break;
			case 1:
				if (TextUtils.isEmpty(cpfamountString))
				{
					Toast.makeText(context, "贷款金额不能为空！", Toast.LENGTH_SHORT).show();
					break;
				}
				// amount and term are the locals declared in case 0; all cases of a switch share
				// one scope, so they are assigned here rather than redeclared. The CPF loan always
				// uses BASE_CPF_RATE, so no rate dialog affects it.
				amount = Double.parseDouble(cpfamountString);
				term = (repaytermPos + 1) * 12;
				switch (repaytype)
				{
				case 0:
					ACBI acbi = new ACBI(amount, term, BASE_CPF_RATE);
					calculateMortgage(twodecDf.format(acbi.getAmount()) + "万元", null, fourdecDf.format(BASE_CPF_RATE) + "%",
							repaytermList[repaytermPos], fourdecDf.format(acbi.getAllpay()) + "万元", fourdecDf.format(acbi.getGrossinterest()) + "万元",
							twodecDf.format(acbi.getMonthpay()) + "元", null, null);
					break;
				case 1:
					AC ac = new AC(amount, term, BASE_CPF_RATE);
					ArrayList<Double> monthpay = ac.getMonthpay();
					calculateMortgage(twodecDf.format(ac.getAmount()) + "万元", null, fourdecDf.format(BASE_CPF_RATE) + "%", repaytermList[repaytermPos],
							fourdecDf.format(ac.getAllpay()) + "万元", fourdecDf.format(ac.getGrossinterest()) + "万元", null, twodecDf.format(monthpay.get(0))
									+ "元", twodecDf.format(monthpay.get(monthpay.size() - 1)) + "元");
					break;
				default:
					break;
				}
				break;
			case 2:
				// The CPF amount is checked first, so with both fields empty only the CPF toast
				// shows.
				if (TextUtils.isEmpty(cpfamountString))
				{
					Toast.makeText(context, "公积金贷款金额不能为空！", Toast.LENGTH_SHORT).show();
					break;
				}
				if (TextUtils.isEmpty(businessamountStr))
				{
					Toast.makeText(context, "商业贷款金额不能为空！", Toast.LENGTH_SHORT).show();
					break;
				}
				double cpfamount = Double.parseDouble(cpfamountString);
				double businessamount = Double.parseDouble(businessamountStr);
				term = (repaytermPos + 1) * 12;

				businessrate = BASE_BUSINESS_RATE;
				if (businessratePos == 0)
					businessrate = 5.2275;
				else if (businessratePos == 2)
					businessrate = BASE_BUSINESS_RATE * 1.1;
				switch (repaytype)
				{
				case 0:
					ACBI cpfAcbi = new ACBI(cpfamount, term, BASE_CPF_RATE);
					ACBI businessAcbi = new ACBI(businessamount, term, businessrate);
					// Each loan is computed separately at its own rate over the same term, and the
					// displayed totals and monthly payment are the sums of the two results.
					calculateMortgage(fourdecDf.format(cpfAcbi.getAmount() + businessAcbi.getAmount()) + "万元", fourdecDf.format(businessrate) + "%",
							fourdecDf.format(BASE_CPF_RATE) + "%", repaytermList[repaytermPos],
							fourdecDf.format(cpfAcbi.getAllpay() + businessAcbi.getAllpay()) + "万元",
							fourdecDf.format(cpfAcbi.getGrossinterest() + businessAcbi.getGrossinterest()) + "万元",
							twodecDf.format(cpfAcbi.getMonthpay() + businessAcbi.getMonthpay()) + "元", null, null);
					break;
				case 1:
					AC cpfAc = new AC(cpfamount, term, BASE_CPF_RATE);
					AC businessAc = new AC(businessamount, term, businessrate);
					ArrayList<Double> cpfMonthpay = cpfAc.getMonthpay();
					ArrayList<Double> businessMonthpay = businessAc.getMonthpay();
					// First and last payments add the two loans' lists entry by entry, at index 0
					// and index term-1.
					calculateMortgage(twodecDf.format(cpfAc.getAmount() + businessAc.getAmount()) + "万元", fourdecDf.format(businessrate) + "%",
							fourdecDf.format(BASE_CPF_RATE) + "%", repaytermList[repaytermPos],
							fourdecDf.format(cpfAc.getAllpay() + businessAc.getAllpay()) + "万元",
							fourdecDf.format(cpfAc.getGrossinterest() + businessAc.getGrossinterest()) + "万元",null,
							twodecDf.format(cpfMonthpay.get(0) + businessMonthpay.get(0)) + "元",
							twodecDf.format(cpfMonthpay.get(term - 1) + businessMonthpay.get(term - 1)) + "元");
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			break;
		case R.id.btn_calculate2:
			
			//新房税费计算
			String unitpriceStr=priceEdtv.getText().toString().trim();//单价
			String areaStr=areaEdtv.getText().toString().trim();//面积
			if(TextUtils.isEmpty(unitpriceStr))
			{
				Toast.makeText(context, "请输入单价", Toast.LENGTH_SHORT).show();
				break;
			}
			if(TextUtils.isEmpty(areaStr))
			{
				Toast.makeText(context, "请输入面积", Toast.LENGTH_SHORT).show();
				break;
			}
			// Decimal input is accepted. Text that is not a number makes parseDouble throw
			// NumberFormatException.
			double unitprice=Double.parseDouble(unitpriceStr);
			// Arguments are passed as area first, then unit price, matching calculateTax's
			// parameter order.
			double area=Double.parseDouble(areaStr);
			
			calculateTax(area,unitprice);
			break;
		default:
			break;
		}
	}

	/**
	 * 跳转到结果页面
	 * 
	 * @param mortgagesum
	 * @param businessrate
	 * @param cpfrate
	 * @param repayterm
	 * @param repaysum
	 * @param repayinterest
	 * @param repaymonthpay
	 * @param firstmonthpay
	 * @param lastmonthpay
	 */
	private void calculateMortgage(String mortgagesum, String businessrate, String cpfrate, String repayterm, String repaysum, String repayinterest,
			String repaymonthpay, String firstmonthpay, String lastmonthpay)
	{
		// Computes nothing itself: it packs the already formatted strings, plus the current
		// mortgagetype and repaytype ints, into extras and opens the result screen with pagetype
		// 0. Null arguments mark values that do not apply to the chosen loan or repayment type.
		Intent intent = new Intent(context, CalculateResultActivity.class);
		intent.putExtra("pagetype", 0);
		intent.putExtra("mortgagetype", mortgagetype);
		intent.putExtra("repaytype", repaytype);
		intent.putExtra("mortgagesum", mortgagesum);
		intent.putExtra("businessrate", businessrate);
		intent.putExtra("cpfrate", cpfrate);
		intent.putExtra("repayterm", repayterm);
		intent.putExtra("repaysum", repaysum);
		intent.putExtra("repayinterest", repayinterest);
		intent.putExtra("repaymonthpay", repaymonthpay);
		intent.putExtra("firstmonthpay", firstmonthpay);
		intent.putExtra("lastmonthpay", lastmonthpay);
		startActivity(intent);
	}
	
	/**
	 * Builds the tax result with pagetype 1; every fee is derived from the house price
	 * area*unitprice and formatted to two decimals with a 元 suffix.
	 */
	private void calculateTax(double area,double unitprice)
	{
		Intent intent = new Intent(context, CalculateResultActivity.class);
		intent.putExtra("pagetype", 1);
		// Example: area 100, unit price 10000 gives 1,000,000, stamp tax 500, notarial fee 3000,
		// deed tax 15000, transaction fee 500.
		double housesum=area*unitprice;
		
		intent.putExtra("housesum", twodecDf.format(housesum)+"元");//房款
		intent.putExtra("stamptax", twodecDf.format(housesum*0.0005)+"元");//印花税  , (面积*单价)×0.0005
		intent.putExtra("notarialfees", twodecDf.format(housesum*0.003)+"元");//公证费  (面积*单价)×0.003  
		// The three brackets cover every value, so deedtax is always set exactly once. 89.5
		// falls in the 1% bracket, 90 in 1.5%, 144 in 3%.
		if(area<90)
		{
			intent.putExtra("deedtax", twodecDf.format(housesum*0.01)+"元");//契税 90以下1%  (面积*单价)×0.01  
			System.out.println("90<area"+housesum*0.01);
		}
		else if(90<=area && area<144)
		{
			intent.putExtra("deedtax", twodecDf.format(housesum*0.015)+"元");//契税 90到144之间1.5%  (面积*单价)×0.015  
			
			System.out.println("90<=area&&area<144"+(housesum*0.015));
		}
		else if(area>=144)
		{
			intent.putExtra("deedtax", twodecDf.format(housesum*0.03)+"元");//契税 144以上3%  (面积*单价)×0.03 
			System.out.println("area>=144"+housesum*0.03);
		}
		// Uses the same 0.003 rate as the notarial fee. The transaction fee that follows checks
		// the largest bracket first, so area 120 gives 500, 120.5 gives 1500 and 6000 gives 5000.
		intent.putExtra("propertyfees", twodecDf.format(housesum*0.003)+"元");//房产综合维修基金   (面积*单价)×0.003 
		//交易费   ≤120㎡按照500元/套 >120㎡按照1500元/套>5000㎡按照5000元/套计算
		if(area > 5000) intent.putExtra("salefees", twodecDf.format(5000)+"元");
		else if(area > 120) intent.putExtra("salefees", twodecDf.format(1500)+"元");
		else intent.putExtra("salefees", twodecDf.format(500)+"元");
		
		startActivity(intent);
		
	}
	
}
