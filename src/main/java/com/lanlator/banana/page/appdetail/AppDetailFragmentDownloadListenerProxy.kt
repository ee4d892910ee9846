/*
 * Receives Aria download events for an AppDetailFragment and turns them into the label and click
 * action of its download button. setListener must run before any callback, because the fragment
 * reference is lateinit. Every callback drops events whose task is null or whose key differs from
 * the fragment's taskKey. Running and stopped states switch the button between stop and resume on
 * the fragment's downloadId. Failure cancels the task and resets downloadId to -1 so the next
 * click creates a new task, and completion verifies the file, then offers install or deletes it
 * and offers retry.
 */
package com.lanlator.banana.page.appdetail

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadTask
import com.lanlator.banana.install.InstallFileType
import com.lanlator.base.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Download listener that Aria looks up by name for [AppDetailFragment].
 */
class `AppDetailFragment$$DownloadListenerProxy` : AptNormalTaskListener<DownloadTask>() {
    /**
     * The fragment whose binding, taskKey and downloadId every callback reads and writes.
     */
    private lateinit var obj: AppDetailFragment

    override fun setListener(obj: Any) {
        this.obj = obj as AppDetailFragment
    }

    override fun onPre(task: DownloadTask?) {
        if (task == null || task.key != obj.taskKey) return
        val binding = obj.binding
        binding.ivDownload.setVisible(false)
        // An empty progress argument fills the downloading text until running events bring speed
        // and percent.
        binding.tvDownload.text = obj.getString(R.string.common_downloading, "")
    }

    override fun onTaskStop(task: DownloadTask?) {
        if (task == null || task.key != obj.taskKey) return
        val binding = obj.binding
        binding.ivDownload.setVisible(false)
        // The stopped percent goes into the resume label, and the click resumes the same task id.
        binding.tvDownload.text = obj.getString(R.string.common_resume, task.percent)
        binding.clDownload.setOnClickListener {
            Aria.download(obj).load(obj.downloadId).ignoreCheckPermissions().resume()
        }
    }

    override fun onTaskRunning(task: DownloadTask?) {
        if (task == null || task.key != obj.taskKey) return
        val binding = obj.binding
        binding.ivDownload.setVisible(false)
        // A fileSize of 0 means the size is not known yet, so "..." is shown. Otherwise a blank
        // speed becomes "0B/s", giving e.g. "1.2MB/s (45%)".
        if (task.fileSize == 0L) {
            binding.tvDownload.text = obj.getString(R.string.common_downloading, "...")
        } else {
            val speed = task.convertSpeed?.takeIf { it.isNotBlank() } ?: "0B/s"
            binding.tvDownload.text = obj.getString(
                R.string.common_downloading,
                "$speed (${task.percent}%)"
            )
        }
        // While running, a tap stops the task, which leads to onTaskStop and the resume label.
        binding.clDownload.setOnClickListener {
            Aria.download(obj).load(obj.downloadId).ignoreCheckPermissions().stop()
        }
    }

    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
        if (task == null || task.key != obj.taskKey) return
        // Cancelling and resetting downloadId makes the retry click go through startDownload's
        // create branch instead of resuming a dead task.
        task.cancel()
        obj.downloadId = -1L
        val binding = obj.binding
        binding.ivDownload.setVisible(false)
        binding.tvDownload.text = obj.getString(R.string.common_retry)
        binding.clDownload.setOnClickListener { DownloadClickListener(obj).onClick(it) }
    }

    override fun onTaskComplete(task: DownloadTask?) {
        if (task == null || task.key != obj.taskKey) return
        val binding = obj.binding
        binding.ivDownload.setVisible(false)
        binding.tvDownload.text = obj.getString(R.string.common_verifying)
        // With no file path the button stays on the verifying label.
        val filePath = task.filePath ?: return
        obj.lifecycleScope.launch {
            // The file type is derived from the task key, i.e. the download URL.
            val fileType = InstallFileType.fromKey(task.key)
            when (val result = FileVerifier.verify(obj.requireContext(), filePath, task.fileSize, fileType)) {
                is VerifyResult.Passed -> {
                    Log.d("AppDetailFragment", "File integrity check passed, ready to install")
                    binding.tvDownload.text = obj.getString(R.string.common_install)
                    binding.clDownload.setOnClickListener {
                        // The task key is passed as the link URL, so for an older version it
                        // carries the ?v= suffix.
                        obj.handleInstallClick(task.key)
                    }
                }

                is VerifyResult.Corrupted -> {
                    Log.e("AppDetailFragment", "File corrupted: ${result.reason}")
                    Log.d("AppDetailFragment", "Deleting corrupted file and restarting download...")
                    // The corrupted file is deleted and the task cancelled, but no new download
                    // starts here; the retry button's DownloadClickListener starts it.
                    val apkFile = File(filePath)
                    if (apkFile.exists()) {
                        apkFile.delete()
                        Log.d("AppDetailFragment", "Corrupted file deleted")
                    }
                    task.cancel()
                    obj.downloadId = -1L
                    // The toast and the retry button are updated on the main dispatcher.
                    withContext(Dispatchers.Main) {
                        ToastUtil.show("File corrupted, redownloading...")
                        binding.tvDownload.text = obj.getString(R.string.common_retry)
                        binding.clDownload.setOnClickListener { DownloadClickListener(obj).onClick(it) }
                    }
                }
            }
        }
    }
}
