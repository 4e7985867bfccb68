/*
 * Runs the sign-up form screen, which binds a data-bound layout to ProfileInputViewModel, fills a
 * sex spinner, and routes button taps and the birth-date picker into view-model setters.
 * onCreateView must run before onActivityCreated and onResume, because it assigns the lateinit
 * binding and viewModel that both use. The view model's error message is shown in a dialog. A
 * non-null result is put in a Bundle under "info" and opened as ConfirmFragment on the child back
 * stack. The birth date is read from the view model into a DatePickerDialog and written back as
 * separate parts and as one formatted string.
 */
package app.viewmodel

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.base.BaseFragment
import app.binding.SignUpBinding
import app.common.LinkPolicy
import app.list.SpinnerItemAdapter
import app.model.RegistInfoData
import app.model.SpinnerData
import app.strings.MenuLabels
import jp.co.cydebex.members.MyApplication
import jp.co.cydebex.members.R
import org.kodein.di.generic.instance
import java.util.Calendar
import java.util.Locale

class SignUpFragment : BaseFragment() {

    private lateinit var binding: SignUpBinding

    private lateinit var viewModel: ProfileInputViewModel

    private val activityTitleSetting : MenuLabels by MyApplication.kodeinInstance.instance()

    /**
     * DatePickerDialogを表示中かどうか
     *
     * true:表示中, false:非表示
     */
    private var datePickerInitializedByBirthday: Boolean = false

    /**
     * Calendar months are zero-based, so "01" becomes 0 (January); only year, month and day are
     * set, so the time of day stays as getInstance() returned it.
     */
    private val MIN_DATE = Calendar.getInstance().apply {
        val split = "1900/01/01".split("/")
        set(split[0].toInt(), split[1].toInt() - 1, split[2].toInt())
    }

    private val MAX_DATE = Calendar.getInstance().apply {
        val split = "2079/06/06".split("/")
        set(split[0].toInt(), split[1].toInt() - 1, split[2].toInt())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_signup, container, false)
        binding.lifecycleOwner = this

        viewModel = ViewModelProviders.of(this).get(ProfileInputViewModel::class.java)
        binding.setViewModel(viewModel)

        // Each entry pairs a display label (key) with a value; position 0 is selected by default,
        // so the view model starts with an empty sex value until the user picks another entry.
        val spinnerItemList = arrayListOf(
                SpinnerData("性別", ""),
                SpinnerData("男性", "M"),
                SpinnerData("女性", "F")
        )
        val adapter = SpinnerItemAdapter(requireContext(), spinnerItemList)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.signUpSex.adapter = adapter

        return binding.root
    }

    override fun getScreenName(): String { return "SignUpFragment" }

    override fun clearViewCache() {}

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so the title comes back when the user returns to this screen.
        viewModel.showTitle(activityTitleSetting.displaySignUp);

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        LinkPolicy.setKeyboardHideOnTouch(binding.root, activity)

        // エラー表示
        viewModel.getErrorMessageLiveData().observe(viewLifecycleOwner, Observer<String> { message ->
            message?.let {
                LinkPolicy.showErrorDialog(context, it, null)
            }
        })

        // Each non-null result adds a new ConfirmFragment over sign_up_constraint_layout;
        // addToBackStack(null) lets back pop it and show the form again.
        viewModel.getResult().observe(viewLifecycleOwner, Observer<RegistInfoData> { result ->
            result?.let {
                val args = Bundle()
                args.putSerializable("info", it)

                val fragment = ConfirmFragment.Companion.newInstance(args)
                childFragmentManager
                        .beginTransaction()
                        .add(R.id.sign_up_constraint_layout, fragment)
                        .addToBackStack(null)
                        .commit()
            }
        })

        binding.submitButton.setOnClickListener{
            viewModel.submit()
        }

        binding.backButton.setOnClickListener{
            requireActivity().onBackPressed()
        }

        binding.birthField.setOnClickListener {
            showDatePicker()
        }

        binding.signUpSex.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The value (for example "M") goes to setSex and the label goes to setSexName.
                val item = binding.signUpSex.getItemAtPosition(position) as SpinnerData
                viewModel.setSex(item.value)
                viewModel.setSexName(item.key)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })
    }

    /**
     * DatePickerDialogの表示。
     * ViewModelに保持された生年月日で初期化する。
     */
    private fun showDatePicker() {

        // The flag is set before the dialog is built, so further taps on birthField are ignored
        // while one picker is open.
        if (datePickerInitializedByBirthday) {
            return
        }

        datePickerInitializedByBirthday = true
        var year = Integer.parseInt(viewModel.getBirthYear() ?: "")
        // The view model stores a one-based month and the picker takes a zero-based one, so "4"
        // becomes 3.
        var month = Integer.parseInt(viewModel.getBirthMonth() ?: "") - 1
        var day = Integer.parseInt(viewModel.getBirthDay() ?: "")

        /** 生年月日選択 DatePickerDialog.OnDateSetListener の実装 */
        val birthListener = DatePickerDialog.OnDateSetListener { _, selectedYear, selectedMonth, selectedDay ->
            viewModel.setBirthYear(selectedYear.toString())
            // Converts back to one-based, so picker month 3 is stored as "4".
            viewModel.setBirthMonth((selectedMonth + 1).toString())
            viewModel.setBirthDay(selectedDay.toString())
            // For 1990, month index 3 and day 5 this yields "1990/04/05"; the fixed locale keeps
            // the digit format independent of the device locale.
            viewModel.getBirth().set(String.format(Locale.JAPAN, "%d/%02d/%02d",selectedYear, selectedMonth + 1, selectedDay))
            // Clearing the flag here and on cancel is what lets the picker open again.
            datePickerInitializedByBirthday = false
        }

        val datePicker = DatePickerDialog(requireActivity(), android.R.style.Theme_Holo_Dialog , birthListener, year, month, day)
        // Limits selectable dates to the range between MIN_DATE and MAX_DATE.
        datePicker.datePicker.minDate = MIN_DATE.getTimeInMillis()
        datePicker.datePicker.maxDate = MAX_DATE.getTimeInMillis()
        datePicker.setOnCancelListener { datePickerInitializedByBirthday = false }
        datePicker.show()
    }

}
