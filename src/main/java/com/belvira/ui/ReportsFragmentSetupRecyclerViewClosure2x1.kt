package com.belvira.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ReportsFragmentSetupRecyclerViewClosure2x1(private val lm: LinearLayoutManager, private val fragment: ReportsFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        
        // Show scroll-to-top button when scrolled down past the first two items.
        val firstVisibleItem = lm.findFirstVisibleItemPosition()
        if (firstVisibleItem > 1) {
            fragment.binding.btnScrollToTop.visibility = View.VISIBLE
        } else {
            fragment.binding.btnScrollToTop.visibility = View.GONE
        }

        if (dy > 0) { // Scrolling down
            val totalItemCount = lm.itemCount
            val lastVisibleItem = lm.findLastVisibleItemPosition()
            
            // Trigger load more when within 3 items of the end
            if (totalItemCount > 0 && lastVisibleItem >= totalItemCount - 3) {
                fragment.viewModel.loadMoreTopDebtors()
            }
        }
    }
}
