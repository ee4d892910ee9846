package unnamed

/*
 * Names under which the search page and the other small classes know what the detail page's
 * package holds.
 */
typealias BaseBindingFragment<VB> = com.lanlator.banana.page.appdetail.BaseBindFragment<VB>
typealias Resource = com.lanlator.banana.page.appdetail.Resource<Any?>
typealias ResourceSuccess<T> = com.lanlator.banana.page.appdetail.Resource.Success<T>
typealias LoadingState = com.lanlator.banana.page.appdetail.Resource.Loading
typealias ErrorState = com.lanlator.banana.page.appdetail.Resource.Error
typealias ToastUtil = com.lanlator.banana.page.appdetail.ToastUtil
typealias ResourceHelper = com.lanlator.banana.page.appdetail.ResourceHelper
typealias AdManager = com.lanlator.banana.page.appdetail.AdManager
